/*
 * Binds search results into rows with a cover, song name, artist, a star and an add button. Each
 * row's actions work on two stores: the PlayDataDao table that marks a song as starred, and
 * PlaylistManager's playlist. Tapping the row stars the song, makes it current and passes it to
 * the callback. The add button appends the song to the playlist, up to 6 items. The star toggles
 * the song's table row.
 */
package com.quarovex.hot.ty.holy.activity.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quarovex.hot.ty.holy.App;
import com.quarovex.hot.ty.holy.R;
import app.db.PlayDataItem;
import app.db.manager.DbManager;
import com.quarovex.hot.ty.holy.greendao.PlayDataDao;
import app.helper.MusicDataMapper;
import app.helper.PlaylistManager;
import com.quarovex.hot.ty.holy.repository.beans.MusicData;
import com.quarovex.hot.ty.holy.statistics.utils.action.Action1;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class SearchAdapter extends BaseQuickAdapter<MusicData, BaseViewHolder> implements LoadMoreModule {
    /**
     * Receives the song from a row tap once it has been stored and made current; it may be null,
     * and addToPlaylist checks for that.
     */
    public Action1<PlayDataItem> callback;

    public SearchAdapter(List<MusicData> list, Action1<PlayDataItem> callback) {
        super(R.layout.item_recycler_search, list);
        this.callback = callback;
    }

    @Override
    public void convert(BaseViewHolder helper, MusicData item) {
        ImageView mIvCover = helper.getView(R.id.iv_cover);
        final ImageView mIvStar = helper.getView(R.id.iv_star);
        helper.setText(R.id.song_name, item.getName());
        helper.setText(R.id.singer_name, item.getArtistName());
        // Every bind runs a count query keyed by the song id; a matching row means the song is
        // starred.
        PlayDataDao playDataDao = DbManager.getInstance().getPlayDataDao();
        QueryBuilder<PlayDataItem> qb = playDataDao.queryBuilder();
        qb.where(PlayDataDao.Properties.Id.eq(item.getId()));
        // The Boolean tag mirrors the icon, so the star click handler can toggle without querying
        // the table again.
        if (qb.count() == 0) {
            mIvStar.setImageResource(R.mipmap.ic_star_border_black_24dp);
            mIvStar.setTag(false);
        } else {
            mIvStar.setImageResource(R.mipmap.ic_star_black_24dp);
            mIvStar.setTag(true);
        }

        helper.getView(R.id.layout_play).setOnClickListener(view1 -> {
            addToPlaylist(item, mIvStar, view1);
        });
        helper.getView(R.id.iv_add).setOnClickListener(v -> {

            // the playlist holds at most 6 items
            if (PlaylistManager.getInstance().getItems().size() < 6) {
                PlayDataItem playDataItem = MusicDataMapper.convert(item);
                // A song that maps to null or has no id is refused with a toast before the
                // playlist is touched.
                if (playDataItem == null || playDataItem.getId() == null) {
                    Toast.makeText(App.getInstance(), R.string.download_can_not, Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(App.getInstance(), App.getInstance().getText(R.string.add_my_music), Toast.LENGTH_SHORT).show();
                PlaylistManager.getInstance().addItem(playDataItem);
                // The button is hidden as soon as the song is added; on later binds the findById
                // check below keeps it hidden.
                helper.setGone(R.id.iv_add, true);
            } else {
                String format = App.getInstance().getResources().getString(R.string.my_list_full);
                format = String.format(format, String.valueOf(6));
                Toast.makeText(App.getInstance(), format, Toast.LENGTH_SHORT).show();
            }

        });

        // Visibility is decided on every bind, so a recycled row shows the add button only for
        // songs not already in the playlist.
        if (PlaylistManager.getInstance().findById(item.getId()) == null) {
            helper.setGone(R.id.iv_add, false);
        } else {
            helper.setGone(R.id.iv_add, true);
        }
        helper.getView(R.id.iv_star).setOnClickListener(v -> {
            // Without an id there is no key to delete or insert by, so the tap does nothing.
            if (item.getId() == null) {
                return;
            }
            if (v.getTag() instanceof Boolean) {
                boolean yes = (boolean) v.getTag();
                if (yes) {
                    DbManager.getInstance().getPlayDataDao().deleteByKey(item.getId());
                    v.setTag(false);
                    mIvStar.setImageResource(R.mipmap.ic_star_border_black_24dp);
                } else {
                    // insertOrReplace means a row that already exists for this id is overwritten
                    // rather than duplicated.
                    DbManager.getInstance().getPlayDataDao().insertOrReplace(MusicDataMapper.convert(item));
                    v.setTag(true);
                    mIvStar.setImageResource(R.mipmap.ic_star_black_24dp);
                }
            }
        });

        // The row shows bg_songs_default until the cover loads. Loading into the row's ImageView
        // replaces any request a recycled row still had running.
        Glide
                .with(helper.itemView.getContext())
                .load(item.getImage())
                .apply(RequestOptions.placeholderOf(R.mipmap.bg_songs_default))
                .into(mIvCover);
    }

    /**
     * Stores the song in the star table if it is absent and shows the star as filled. It then
     * makes the song the current PlaylistManager item and hands it to the callback, in that order.
     */
    private void addToPlaylist(MusicData item, final ImageView mIvStar, View view) {
        PlayDataItem playDataItem = MusicDataMapper.convert(item);
        // A song without an id stops here, before any table write, star change or playlist change.
        if (playDataItem.getId() == null) {
            return;
        }
        PlayDataDao playDataDao = DbManager.getInstance().getPlayDataDao();
        QueryBuilder<PlayDataItem> qb = playDataDao.queryBuilder();
        qb.where(PlayDataDao.Properties.Id.eq(item.getId()));
        // A song already starred keeps its existing row; only a missing id leads to an insert.
        if (qb.list().isEmpty()) {
            DbManager.getInstance().getPlayDataDao()
                    .insertOrReplace(playDataItem);
        }
        mIvStar.setImageResource(R.mipmap.ic_star_black_24dp);
        mIvStar.setTag(true);
        PlaylistManager.getInstance().setCurrent(playDataItem);

        if (callback != null) {
            callback.call(playDataItem);
        }
    }


}
