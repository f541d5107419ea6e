package app.helper;

import android.net.Uri;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadCursor;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.gson.Gson;
import com.quarovex.hot.ty.holy.App;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.db.PlayDataItem;
import app.download2.DownloadServiceHelper;

/**
 * The playlist is the set of ExoPlayer downloads; each download's request data is its song as JSON.
 */
public class PlaylistManager {
    public static PlaylistManager instance;
    /**
     * Kept in memory only, so it is null again after the process restarts.
     */
    public PlayDataItem current;
    public final Gson gson = new Gson();

    public static PlaylistManager getInstance() {
        if (instance == null) {
            synchronized (PlaylistManager.class) {
                if (instance == null)
                    instance = new PlaylistManager();
            }
        }
        return instance;
    }

    /**
     * Starts the download of the song's audio.
     */
    public void addItem(PlayDataItem item) {
        // The song id is the download id, so adding the same song again matches its existing
        // download.
        DownloadRequest request = new DownloadRequest.Builder(item.getId(), Uri.parse(item.getAudiodownload()))
                .setData(gson.toJson(item).getBytes(StandardCharsets.UTF_8))
                .build();
        DownloadServiceHelper.getDownloadManager(App.getContext()).addDownload(request);
    }

    public List<Download> getDownloads() {
        List<Download> downloads = new ArrayList<>();
        // The cursor is closed by try-with-resources; on any failure the list gathered so far is
        // returned.
        try (DownloadCursor cursor = DownloadServiceHelper.getDownloadManager(App.getContext()).getDownloadIndex().getDownloads()) {
            while (cursor.moveToNext()) {
                downloads.add(cursor.getDownload());
            }
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
        return downloads;
    }

    public List<PlayDataItem> getItems() {
        List<PlayDataItem> items = new ArrayList<>();
        for (Download download : getDownloads()) {
            items.add(gson.fromJson(new String(download.request.data, StandardCharsets.UTF_8), PlayDataItem.class));
        }
        return items;
    }

    /**
     * Rebuilds and scans the whole list on each call; null when no song has that id.
     */
    public PlayDataItem findById(String id) {
        for (PlayDataItem item : getItems()) {
            if (item.getId().equals(id)) {
                return item;
            }
        }
        return null;
    }

    public void removeItem(String id) {
        // DownloadManager removes the download together with its cached audio.
        DownloadServiceHelper.getDownloadManager(App.getContext()).removeDownload(id);
    }

    public void setCurrent(PlayDataItem item) {
        current = item;
    }

    public PlayDataItem getCurrent() {
        return current;
    }
}
