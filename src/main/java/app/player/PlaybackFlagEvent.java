/*
 * Event carrying one boolean, given at construction and read via getEnabled or the public field.
 */
package app.player;

public class PlaybackFlagEvent {
    public boolean enabled;

    public PlaybackFlagEvent(boolean enabled_) {
        enabled = enabled_;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
