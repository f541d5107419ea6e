/*
 * Base for ad classes: an activity to load into and a yes/no Condition.
 */
package app.ads;

import android.app.Activity;

public abstract class AdBase {
    public Activity activity;

    public void reset() {}

    public interface Condition {
        boolean call();
    }
}
