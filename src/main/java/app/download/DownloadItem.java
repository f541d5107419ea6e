/*
 * Pairs an ExoPlayer Download with its PlayDataItem, plus a selection flag that starts false and
 * changes through setSelected or the public field.
 */
package app.download;

import com.google.android.exoplayer2.offline.Download;

import app.db.PlayDataItem;

public class DownloadItem {
    public Download download;
    public PlayDataItem item;
    public boolean selected;

    public DownloadItem(Download download_, PlayDataItem item_){
        download = download_;
        item = item_;
    }

    public Download getDownload() {
        return download;
    }

    public PlayDataItem getItem()  {
        return item;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean enabled){
        selected = enabled;
    }
}
