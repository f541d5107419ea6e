package app.helper;

import android.content.Context;
import android.content.Intent;

import com.google.android.exoplayer2.offline.DownloadRequest;

public class ShareHelper {
    /**
     * Opens the share chooser with the song's name, artist and link.
     */
    public static void share(Context context, String artist, String name, DownloadRequest request) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, name);
        // The text is "name - artist", then the request URI on its own line.
        send.putExtra(Intent.EXTRA_TEXT, name + " - " + artist + "\n" + request.uri);
        Intent chooser = Intent.createChooser(send, name);
        // NEW_TASK lets a context that isn't an activity start the chooser.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
