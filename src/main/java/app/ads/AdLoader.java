/*
 * Loads one Facebook native, native banner or interstitial ad into an activity and chains these
 * requests as fallbacks. loadNative and loadBanner start a request whose NativeListener hands a
 * loaded ad to loadAd on the main thread, where it is added to the activity if the caller's
 * Condition still holds. loadInterstitial hands the work to a fresh AdState instead. LoadSteps
 * walks a list of step codes and passes itself as the fail action, so each failed request moves on
 * to the next step and the first success ends the chain. The activity field must be set before any
 * load, since every request and render uses it.
 */
package app.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.quarovex.hot.ty.holy.statistics.utils.action.Action0;

import app.analytics.EventLogger;
import app.helper.Logger;
import app.stats.AppUtils;

import java.util.List;

public class AdLoader extends AdBase {


    /**
     * The page that this loader's ad clicks and impressions are logged under.
     */
    public String placementId;

    /**
     * Called by NativeListener once an ad has loaded. isAlive is checked now, at render time, so a
     * host that went away during the request gets fail instead of a view.
     */
    public final void loadAd(Action0 success, Action0 fail, Condition isAlive, String configString, int position, Ad ad) {
        // While the condition holds, the loaded ad is shown and the success action runs;
        // otherwise the other action runs.
        if (isAlive.call()) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The rendered view is added over the existing content at full width and wrapped
            // height. An ad of neither type adds nothing, but success still runs.
            if (ad instanceof NativeAd) {
                activity.addContentView(NativeAdView.render(activity, (NativeAd) ad), params);
            } else if (ad instanceof NativeBannerAd) {
                activity.addContentView(NativeBannerAdView.render(activity, (NativeBannerAd) ad, NativeBannerAdView.Type.HEIGHT_50), params);
            }
            success.call();
        } else {
            fail.call();
        }
    }

    /**
     * Starts a full native ad request; the listener later renders it through loadAd or runs fail
     * on error.
     */
    public void loadNative(Action0 success, Action0 fail, Condition isAlive, String configString, int position) {
        NativeAd ad = new NativeAd(activity, configString);
        ad.setAdListener(new NativeListener(this, success, fail, isAlive, configString, position));
        ad.loadAd();
    }

    /**
     * Shown as soon as it loads while the condition holds; its dismissal runs success, a failed
     * load runs fail.
     */
    public void loadInterstitial(Action0 success, Action0 fail, Condition isAlive, String configString, int position) {
        // Each call uses its own AdState whose callback is success, so the interstitial's
        // dismissal, not its load, ends the caller's flow.
        AdState state = new AdState();
        state.activity = activity;
        state.callback = success;
        // isAlive is read once here, not when the ad arrives. When it is false the ad loads
        // without being shown, so neither action runs unless the load fails.
        state.loadInterstitial(configString, position, fail, isAlive.call(), false);
    }

    /**
     * Same path as loadNative, but loadAd renders it with the 50-high native banner layout.
     */
    public void loadBanner(Action0 success, Action0 fail, Condition isAlive, String configString, int position) {
        NativeBannerAd ad = new NativeBannerAd(activity, configString);
        ad.setAdListener(new NativeListener(this, success, fail, isAlive, configString, position));
        ad.loadAd();
    }

    /**
     * Runs ad requests in order as a fallback chain. pendingSteps holds Pairs whose first is an
     * Integer code: 0 banner, 1 native, 2 interstitial. The banner uses configString and position,
     * and native and interstitial use their own fields. Each call consumes one step. The request's
     * fail action is this object, or onComplete when no steps remain, so a failure advances the
     * chain and a success stops at onSuccess.
     */
    public static class LoadSteps implements Action0 {
        public List pendingSteps;
        public Action0 onSuccess;
        public Action0 onComplete;
        public AdBase.Condition isAlive;
        public String configString;
        public int position;
        public String nativeConfigString;
        public int nativePosition;
        public String interstitialConfigString;
        public int interstitialPosition;
        public AdLoader loader;

        @Override
        public void call() {
            // The list must hold at least one step on each call; an empty list makes remove(0)
            // throw.
            Pair step = (Pair) this.pendingSteps.remove(0);
            if ((Integer) step.first == 0) {
                // The banner step runs only when AppUtils.hasSocialAppInstalled is true; otherwise
                // it is skipped without a request.
                if (AppUtils.hasSocialAppInstalled(this.loader.activity)) {
                    Action0 next;
                    if (this.pendingSteps.isEmpty()) {
                        next = this.onComplete;
                    } else {
                        next = this;
                    }

                    this.loader.loadBanner(this.onSuccess, next, this.isAlive, this.configString, this.position);
                    return;
                }

                // A skipped step goes straight to the next one, or to onComplete when it was the
                // last. For example, steps [0, 1] with the check false go directly to the native
                // request.
                if (this.pendingSteps.isEmpty()) {
                    this.onComplete.call();
                } else {
                    this.call();
                }
            } else {
                if ((Integer) step.first == 1) {
                    Action0 next;
                    if (this.pendingSteps.isEmpty()) {
                        next = this.onComplete;
                    } else {
                        next = this;
                    }

                    this.loader.loadNative(this.onSuccess, next, this.isAlive, this.nativeConfigString, this.nativePosition);
                    return;
                }

                // A code other than 0, 1 or 2 is consumed with no further call, so neither a later
                // step nor onComplete runs.
                if ((Integer) step.first == 2) {
                    Action0 next;
                    if (this.pendingSteps.isEmpty()) {
                        next = this.onComplete;
                    } else {
                        next = this;
                    }

                    this.loader.loadInterstitial(this.onSuccess, next, this.isAlive, this.interstitialConfigString, this.interstitialPosition);
                    return;
                }
            }

        }
    }

    /**
     * Facebook native ad listener. A successful load reaches success or fail through loadAd; a failed
     * load runs fail.
     */
    public static class NativeListener implements NativeAdListener {
        /**
         * Shared by native and native banner requests; these fields are what onAdLoaded forwards
         * to loadAd.
         */
        public AdLoader loader;
        public final String configString;
        public final Action0 fail;
        public final AdBase.Condition isAlive;
        public final int position;
        public final Action0 success;

        /**
         * Stores the loader, and the callbacks and config that are later passed to its loadAd.
         */
        public NativeListener(AdLoader adLoader, Action0 success, Action0 fail, AdBase.Condition isAlive, String configString, int position) {
            this.loader = adLoader;
            this.success = success;
            this.fail = fail;
            this.isAlive = isAlive;
            this.configString = configString;
            this.position = position;
        }

        @Override
        public void onAdClicked(Ad ad) {
            Logger.logDebug("tom", "Native ad clicked!");
            // Events are logged only when placementId is non-empty, and both native and banner ads
            // log with ad_type banner.
            if(!TextUtils.isEmpty(this.loader.placementId)) {
                EventLogger.logEventWithDetails("ads", "page", this.loader.placementId, "ad_source", "facebook", "ad_type", "banner", "interaction", "click");
            }

        }

        @Override
        public void onAdLoaded(final Ad ad) {
            // loadAd always runs on the main thread: directly if already there, otherwise posted
            // to the main Looper.
            if(Looper.myLooper() == Looper.getMainLooper()) {
                this.loader.loadAd(this.success, this.fail, this.isAlive, this.configString, this.position, ad);
            } else {
                (new Handler(Looper.getMainLooper())).post(new Runnable() {
                    @Override
                    public void run() {
                        loader.loadAd(success, fail, isAlive, configString, position, ad);
                    }
                });
            }
        }

        @Override
        public void onError(Ad ad, AdError error) {
            // A load error runs fail, so the ad steps go on.
            Logger.logInfo("tom", "Native ad failed to load: " + error.getErrorMessage());
            this.fail.call();
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            Logger.logDebug("tom", "Native ad impression logged!");
            if(!TextUtils.isEmpty(this.loader.placementId)) {
                EventLogger.logEventWithDetails("ads", "page", this.loader.placementId, "ad_source", "facebook", "ad_type", "banner", "interaction", "display");
            }

        }

        @Override
        public void onMediaDownloaded(Ad ad) {
            // Only logs; it triggers no part of the load flow.
            Logger.logInfo("tom", "Native ad finished downloading all assets.");
        }
    }
}
