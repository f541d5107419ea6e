/*
 * Wraps a single ExoPlayer Download, set at construction and exposed through a getter and a public
 * field.
 */
package app.player;

import com.google.android.exoplayer2.offline.Download;

public class DownloadHolder {
    public Download download;

    public DownloadHolder(Download download_) {
        download = download_;
    }

    public Download getDownload() {
        return download;
    }
}
