/*
 * Binds downloaded songs into rows, each DownloadItem holding a PlayDataItem, and switches every
 * row between two modes by editMode. In normal mode a row shows share and star controls. A tap
 * there stores the song as starred, makes it current in PlaylistManager and opens PlayerActivity.
 * In edit mode those controls and the row tap are gone, and a checkbox writes the item's selected
 * flag and fires onSelectionChanged. setEditMode only stores the flag, so callers must also call
 * notifyDataSetChanged.
 */
package com.quarovex.hot.ty.holy.activity.mymusic.adapter;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quarovex.hot.ty.holy.App;
import com.quarovex.hot.ty.holy.R;
import com.quarovex.hot.ty.holy.activity.player.PlayerActivity;
import app.db.PlayDataItem;
import app.db.manager.DbManager;
import app.download2.DownloadServiceHelper;
import com.quarovex.hot.ty.holy.greendao.PlayDataDao;
import app.helper.PlaylistManager;
import app.helper.ShareHelper;
import app.download.DownloadItem;
import com.quarovex.hot.ty.holy.statistics.utils.action.Action0;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class MyMusicAdapter extends BaseQuickAdapter<DownloadItem, BaseViewHolder> {
    /**
     * Read only while binding, so a change shows on rows only once they are bound again.
     */
    public boolean editMode;
    /**
     * Called after each change made through a row checkbox; null is allowed.
     */
    public Action0 onSelectionChanged;

    public MyMusicAdapter(List<DownloadItem> list, Action0 onSelectionChanged) {
        super(R.layout.item_my_music, list);

        this.onSelectionChanged = onSelectionChanged;
    }

    @Override
    public void convert(BaseViewHolder helper, DownloadItem downloadItem) {
        PlayDataItem item = downloadItem.getItem();
        downloadItem.getDownload();
        ImageView mIvCover = helper.getView(R.id.iv_cover);
        Glide
                .with(helper.itemView.getContext())
                .load(item.getImage())
                .apply(RequestOptions.placeholderOf(R.mipmap.bg_songs_default))
                .into(mIvCover);
        helper.setText(R.id.song_name, item.getName());
        helper.setText(R.id.singer_name, item.getArtistName());
        helper.getView(R.id.iv_share).setOnClickListener(v -> {
            ShareHelper.share(App.getInstance(),
                    item.getArtistName(),
                    item.getName(),
                    DownloadServiceHelper.buildTask(App.getInstance(), item.getAudiodownload()));
        });
        final ImageView mIvStar = helper.getView(R.id.iv_star);
        // The star state is read from the table on every bind. The Boolean tag mirrors the icon so
        // the click handler can toggle from it.
        PlayDataDao playDataDao = DbManager.getInstance().getPlayDataDao();
        QueryBuilder<PlayDataItem> qb = playDataDao.queryBuilder();
        qb.where(PlayDataDao.Properties.Id.eq(item.getId()));
        if (qb.count() == 0) {
            mIvStar.setImageResource(R.mipmap.ic_star_border_black_24dp);
            mIvStar.setTag(false);
        } else {
            mIvStar.setImageResource(R.mipmap.ic_star_black_24dp);
            mIvStar.setTag(true);
        }

        helper.getView(R.id.iv_star).setOnClickListener(v -> {
            if (v.getTag() instanceof Boolean) {
                boolean yes = (boolean) v.getTag();
                if (yes) {
                    DbManager.getInstance().getPlayDataDao().deleteByKey(item.getId());
                    v.setTag(false);
                    mIvStar.setImageResource(R.mipmap.ic_star_border_black_24dp);
                } else {
                    // The song stored here is the PlayDataItem itself, with no mapping step.
                    DbManager.getInstance().getPlayDataDao().insertOrReplace(item);
                    v.setTag(true);
                    mIvStar.setImageResource(R.mipmap.ic_star_black_24dp);
                }
            }
        });



        CheckBox checkBox = helper.getView(R.id.check_box);

        // detach the listener so that rebinding does not report a change
        checkBox.setOnCheckedChangeListener(null);
        // The checked state comes from the item's flag, so it survives recycling and changes made
        // by select-all.
        checkBox.setChecked(downloadItem.getSelected());
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onItemChecked(downloadItem, buttonView, isChecked);
        });


        // Each branch sets all three controls and the row click, because a recycled view may come
        // from a row bound in the other mode.
        if (editMode) {
            helper.setGone(R.id.iv_share, true);
            helper.setGone(R.id.iv_star, true);
            helper.setGone(R.id.check_box, false);
            // Clearing the row listener keeps a tap in edit mode from starting playback.
            helper.getView(R.id.layout_play).setOnClickListener(null);
        } else {
            helper.setGone(R.id.iv_share, false);
            helper.setGone(R.id.iv_star, false);
            helper.setGone(R.id.check_box, true);
            helper.getView(R.id.layout_play).setOnClickListener(view1 -> {

                PlayDataDao playDataDao1 = DbManager.getInstance().getPlayDataDao();
                QueryBuilder<PlayDataItem> qb1 = playDataDao1.queryBuilder();
                qb1.where(PlayDataDao.Properties.Id.eq(item.getId()));
                // The song is inserted only if absent, so a song already starred keeps its row.
                if (qb1.list().isEmpty()) {
                    DbManager.getInstance().getPlayDataDao()
                            .insertOrReplace(item);
                }
                mIvStar.setImageResource(R.mipmap.ic_star_black_24dp);
                mIvStar.setTag(true);
                PlaylistManager.getInstance().setCurrent(item);
                try {
                    Intent intent = new Intent(App.getInstance(), PlayerActivity.class);
                    // The activity is started from the application context rather than an
                    // Activity, which needs FLAG_ACTIVITY_NEW_TASK.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    App.getInstance().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * Writes the checkbox state onto the item and notifies the listener; for MyMusicActivity, this
     * recomputes the select-all button.
     */
    private void onItemChecked(DownloadItem item, CompoundButton buttonView, boolean isChecked) {
        item.setSelected(isChecked);
        if (onSelectionChanged != null) {
            onSelectionChanged.call();
        }
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }


}
