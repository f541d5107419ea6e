package com.quarovex.hot.ty.holy.activity.player;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.quarovex.hot.ty.holy.R;
import com.quarovex.hot.ty.holy.common.BaseActivity;

import app.db.PlayDataItem;
import app.download2.DownloadServiceHelper;
import app.helper.PlaylistManager;

/**
 * Plays the playlist's current song.
 */
public class PlayerActivity extends BaseActivity {
    /**
     * Assigned near the end of initViews, after the button listener is set; clicks only arrive
     * once initViews has returned.
     */
    public ExoPlayer player;
    public Button playButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_player;
    }

    @Override
    public void initViews() {
        // Requires the playlist to have a current song.
        PlayDataItem item = PlaylistManager.getInstance().getCurrent();
        ((TextView) findViewById(R.id.player_name)).setText(item.getName());
        ((TextView) findViewById(R.id.player_artist)).setText(item.getArtistName());
        Glide.with(this).load(item.getImage())
                .apply(RequestOptions.placeholderOf(R.mipmap.bg_songs_default))
                .into((ImageView) findViewById(R.id.player_cover));
        playButton = findViewById(R.id.player_play);
        playButton.setOnClickListener(v -> {
            // Flips between playing and paused; the label is read back from the player so it
            // matches the real state.
            player.setPlayWhenReady(!player.getPlayWhenReady());
            playButton.setText(player.getPlayWhenReady() ? R.string.pause : R.string.play);
        });
        // Plays the downloaded copy when there is one, else streams it.
        DownloadServiceHelper.getDownloadManager(this);
        // Reads go to the download cache first, and only what is not cached is fetched over HTTP.
        player = new ExoPlayer.Builder(this).setMediaSourceFactory(new DefaultMediaSourceFactory(new CacheDataSource.Factory()
                .setCache(DownloadServiceHelper.cache).setUpstreamDataSourceFactory(new DefaultHttpDataSource.Factory()))).build();
        // The same audiodownload URL serves both the cached copy and the stream.
        player.setMediaItem(MediaItem.fromUri(item.getAudiodownload()));
        player.prepare();
        player.play();
        // play() was just called, so the button offers pause from the start.
        playButton.setText(R.string.pause);
    }

    @Override
    public void onDestroy() {
        // Released before super.onDestroy; player must not be used after this.
        player.release();
        super.onDestroy();
    }
}
