package com.quarovex.hot.ty.holy.utils.ad;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.quarovex.hot.ty.holy.statistics.utils.action.Action0;

import app.helper.Logger;
import app.ads.AdBase;
import app.ads.AdLoader;
import app.analytics.EventLogger;

/**
 * Facebook native ad listener. A successful load reaches success or fail through loadAd; a failed
 * load runs fail.
 */
public class BannerAdUtil$3 implements NativeAdListener {
    public AdLoader this$0;
    public final String val$configString;
    public final Action0 val$fail;
    public final AdBase.Condition val$isAlive;
    public final int val$position;
    public final Action0 val$success;

    /**
     * Stores the loader, and the callbacks and config that are later passed to its loadAd.
     */
    public BannerAdUtil$3(AdLoader adLoader, Action0 success, Action0 fail, AdBase.Condition isAlive, String configString, int position) {
        this.this$0 = adLoader;
        this.val$success = success;
        this.val$fail = fail;
        this.val$isAlive = isAlive;
        this.val$configString = configString;
        this.val$position = position;
    }

    @Override
    public void onAdClicked(Ad ad) {
        Logger.logDebug("tom", "Native ad clicked!");
        // The click event is logged only when the placement id is non-empty.
        if(!TextUtils.isEmpty(this.this$0.placementId)) {
            EventLogger.logEventWithDetails("ads", "page", this.this$0.placementId, "ad_source", "facebook", "ad_type", "banner", "interaction", "click");
        }

    }

    @Override
    public void onAdLoaded(final Ad ad) {
        // loadAd always runs on the main thread: directly if already there, otherwise posted
        // to the main Looper.
        if(Looper.myLooper() == Looper.getMainLooper()) {
            this.this$0.loadAd(this.val$success, this.val$fail, this.val$isAlive, this.val$configString, this.val$position, ad);
        } else {
            (new Handler(Looper.getMainLooper())).post(new Runnable() {
                @Override
                public void run() {
                    BannerAdUtil$3 listener = BannerAdUtil$3.this;
                    listener.this$0.loadAd(listener.val$success, listener.val$fail, listener.val$isAlive, listener.val$configString, listener.val$position, ad);
                }
            });
        }
    }

    @Override
    public void onError(Ad ad, AdError error) {
        // A load error runs fail, so the ad steps go on.
        Logger.logInfo("tom", "Native ad failed to load: " + error.getErrorMessage());
        this.val$fail.call();
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Logger.logDebug("tom", "Native ad impression logged!");
        // The impression event is logged only when the placement id is non-empty.
        if(!TextUtils.isEmpty(this.this$0.placementId)) {
            EventLogger.logEventWithDetails("ads", "page", this.this$0.placementId, "ad_source", "facebook", "ad_type", "banner", "interaction", "display");
        }

    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        Logger.logInfo("tom", "Native ad finished downloading all assets.");
    }
}
