package com.quarovex.hot.ty.holy.utils.ad;

import android.text.TextUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.quarovex.hot.ty.holy.statistics.utils.action.Action0;

import app.helper.Logger;
import app.ads.AdState;
import app.analytics.EventLogger;

/**
 * Interstitial listener that keeps AdState's loaded and shown flags in step with the ad's
 * lifecycle.
 */
public class FullAdUtil$2 implements InterstitialAdListener {
    public AdState this$0;
    public final Action0 val$loadingFail;
    public final boolean val$loadingFinishedShow;
    public final String val$configString;
    public final int val$position;
    public final boolean val$dismissReLoad;

    public FullAdUtil$2(AdState adState, boolean dismissReLoad, String configString, int position, Action0 loadingFail, boolean loadingFinishedShow) {
        this.this$0 = adState;
        this.val$dismissReLoad = dismissReLoad;
        this.val$configString = configString;
        this.val$position = position;
        this.val$loadingFail = loadingFail;
        this.val$loadingFinishedShow = loadingFinishedShow;
    }

    @Override
    public void onAdClicked(Ad ad) {
        Logger.logInfo("tom", "Interstitial ad clicked!");
        // The click event is logged only when the source is non-empty.
        if(!TextUtils.isEmpty(this.this$0.source)) {
            EventLogger.logEventWithDetails("ads", "page", this.this$0.source, "ad_source", "facebook", "ad_type", "full", "interaction", "click");
        }

    }

    @Override
    public void onAdLoaded(Ad ad) {
        Logger.logInfo("tom", "Facebook 全屏广告准备就绪!");
        // A fresh load marks the ad as ready and not yet shown.
        this.this$0.facebookLoaded = true;
        this.this$0.shown = false;
        // With loadingFinishedShow set, the ad is shown at once and the loaded flag is cleared
        // straight after show().
        if(this.val$loadingFinishedShow) {
            this.this$0.interstitialAd.show();
            this.this$0.facebookLoaded = false;
        }

    }

    @Override
    public void onError(Ad ad, AdError error) {
        // On error the flags are reset and the ad is destroyed and dropped before loadingFail
        // runs, so the callback sees cleared state.
        this.this$0.facebookLoaded = false;
        this.this$0.shown = false;
        ad.destroy();
        this.this$0.interstitialAd = null;
        // loadingFail is optional. When it is null, the call is skipped.
        if(this.val$loadingFail != null) {
            this.val$loadingFail.call();
        }

        Logger.logInfo("tom", "Interstitial ad failed to load: " + error.getErrorMessage());
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        Logger.logInfo("tom", "Interstitial ad dismissed.");
        // The AdState callback runs first, while the ad and flags are still intact. Teardown comes
        // after it.
        if(this.this$0.callback != null) {
            this.this$0.callback.call();
        }

        ad.destroy();
        this.this$0.interstitialAd = null;
        this.this$0.shown = false;
        this.this$0.facebookLoaded = false;
        // When dismissReLoad is set, a new load starts with the same configString, position and
        // loadingFail.
        if(this.val$dismissReLoad) {
            this.this$0.loadInterstitial(this.val$configString, this.val$position, this.val$loadingFail, false, true);
        }

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Logger.logInfo("tom", "Interstitial ad displayed.");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Logger.logInfo("tom", "Interstitial ad impression logged!");
        if(!TextUtils.isEmpty(this.this$0.source)) {
            // The impression event is logged only when the source is non-empty.
            EventLogger.logEventWithDetails("ads", "page", this.this$0.source, "ad_source", "facebook", "ad_type", "full", "interaction", "display");
        }

    }
}
