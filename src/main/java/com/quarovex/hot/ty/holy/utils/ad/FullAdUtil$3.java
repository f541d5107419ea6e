package com.quarovex.hot.ty.holy.utils.ad;

import com.quarovex.hot.ty.holy.statistics.utils.action.Action0;

import app.helper.Logger;
import app.ads.AdState;

/**
 * Dismiss handler. It destroys and clears the native ad, runs the AdState callback, then clears
 * the loaded and clicked flags.
 */
public class FullAdUtil$3 implements Action0 {
    public boolean val$loadNextOnFinish;
    public String val$placement;
    public int val$position;
    public Action0 val$callback;
    public AdState this$0;

    @Override
    public void call() {
        Logger.logInfo("tom", "FullFlurryAds dismiss");
        // Requires the native ad to still be set. A null here throws.
        this.this$0.flurryNativeAd.destroy();
        this.this$0.flurryNativeAd = null;
        if(this.this$0.callback != null) {
            this.this$0.callback.call();
        }

        this.this$0.flurryLoaded = false;
        this.this$0.clicked = false;
        // When loadNextOnFinish is set, another native load starts with the same placement,
        // position and callback.
        if(this.val$loadNextOnFinish) {
            this.this$0.loadNative(this.val$placement, this.val$position, this.val$callback, false, true);
        }

    }
}
