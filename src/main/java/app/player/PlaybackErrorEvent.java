/*
 * Event type built from an ExoPlayer playback exception; it declares no fields.
 */
package app.player;

import com.google.android.exoplayer2.ExoPlaybackException;

public class PlaybackErrorEvent {
    public PlaybackErrorEvent(ExoPlaybackException error) {

    }
}
