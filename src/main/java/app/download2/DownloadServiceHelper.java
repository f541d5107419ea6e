package app.download2;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;
import java.util.concurrent.Executors;

import app.helper.StorageUtils;

/**
 * The app's ExoPlayer download manager and its cache.
 */
public class DownloadServiceHelper {
    public static DownloadManager downloadManager;
    public static Cache cache;

    /**
     * Synchronized so only one SimpleCache is ever built for the folder; ExoPlayer refuses a
     * second SimpleCache on a folder already in use.
     */
    public static synchronized DownloadManager getDownloadManager(Context context) {
        if (downloadManager == null) {
            Context app = context.getApplicationContext();
            File dir = StorageUtils.getExternalCacheDir(app);
            // Falls back to internal app storage when no external cache directory is available.
            if (dir == null) {
                dir = app.getFilesDir();
            }
            StandaloneDatabaseProvider database = new StandaloneDatabaseProvider(app);
            // NoOpCacheEvictor never evicts, so downloaded audio stays until its download is
            // removed.
            cache = new SimpleCache(new File(dir, "downloads"), new NoOpCacheEvictor(), database);
            downloadManager = new DownloadManager(app, database, cache, new DefaultHttpDataSource.Factory(),
                    Executors.newFixedThreadPool(2));
            // Clears any global pause so downloads left queued start again.
            downloadManager.resumeDownloads();
        }
        return downloadManager;
    }

    /**
     * The download request for an audio URL, keyed by that URL.
     */
    public static DownloadRequest buildTask(Context context, String audioUrl) {
        // The URL is also the download id, so a request for the same URL matches the same
        // download.
        return new DownloadRequest.Builder(audioUrl, Uri.parse(audioUrl)).build();
    }
}
