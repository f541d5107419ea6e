/*
 * Keeps one Facebook interstitial and one Flurry native ad for an activity, with flags that record
 * whether each is loaded, shown or clicked. The load methods start requests whose listeners set
 * the flags. The show methods display an ad that is already loaded, or else load it with
 * show-on-load, while preload fetches both without showing. Dismissing either ad runs the shared
 * callback and, when asked, starts the next load of the same kind. ShowSteps chains show and
 * preload requests as fallbacks, taking each request's config string and position from the fields
 * here.
 */
package app.ads;

import android.text.TextUtils;
import android.util.Pair;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdNative;
import com.flurry.android.ads.FlurryAdNativeListener;
import com.quarovex.hot.ty.holy.statistics.utils.action.Action0;

import app.analytics.EventLogger;
import app.helper.Logger;
import app.stats.AppUtils;

import java.util.List;

public class AdState extends AdBase {

    public InterstitialAd interstitialAd;
    public FlurryAdNative flurryNativeAd;

    /**
     * facebookLoaded means an interstitial has loaded and not yet been shown; flurryLoaded means
     * the native ad has been fetched. The show methods test these before loading again.
     */
    public boolean facebookLoaded;
    public boolean flurryLoaded;
    public boolean clicked;
    public boolean shown;

    /**
     * These pairs feed ShowSteps: adUnitId and priority for native, placement and retryCount for
     * interstitial, label and weight for preload. source is the page used when logging
     * interstitial events, and callback runs on dismissal of either ad.
     */
    public int retryCount;
    public int priority;
    public int weight;
    public String adUnitId;
    public String placement;
    public String label;
    public String source;
    public Action0 callback;

    /**
     * All five operations share the parameter list (configString, position, loadingFail,
     * showOnLoad, reloadOnDismiss): showOnLoad shows the ad as soon as it loads, reloadOnDismiss
     * loads the next one when it is dismissed, and loadingFail runs when a load fails.
     */
    public void loadInterstitial(String configString, int position, Action0 loadingFail, boolean showOnLoad, boolean reloadOnDismiss) {
        // Each call replaces interstitialAd with a new request. The listener carries showOnLoad
        // and reloadOnDismiss, so the load and the dismissal decide what follows.
        interstitialAd = new InterstitialAd(activity, configString);
        interstitialAd.setAdListener(new InterstitialListener(this, reloadOnDismiss, configString, position, loadingFail, showOnLoad));
        interstitialAd.loadAd();
    }

    public void loadNative(String configString, int position, Action0 loadingFail, boolean showOnLoad, boolean reloadOnDismiss) {
        // The dismiss handler gets the same arguments, so a reload after dismissal repeats this
        // request.
        NativeDismissHandler dismiss = new NativeDismissHandler();
        dismiss.state = this;
        dismiss.reloadOnDismiss = reloadOnDismiss;
        dismiss.configString = configString;
        dismiss.position = position;
        dismiss.loadingFail = loadingFail;
        flurryNativeAd = new FlurryAdNative(activity, configString);
        flurryNativeAd.setListener(new FlurryAdNativeListener() {
            @Override
            public void onFetched(FlurryAdNative ad) {
                flurryLoaded = true;
                // showNative is reached with flurryLoaded now true and the ad set, so it attaches
                // tracking rather than fetching again.
                if (showOnLoad) {
                    showNative(configString, position, loadingFail, false, reloadOnDismiss);
                }
            }

            @Override
            public void onCloseFullscreen(FlurryAdNative ad) {
                dismiss.call();
            }

            @Override
            public void onClicked(FlurryAdNative ad) {
                clicked = true;
            }

            @Override
            public void onError(FlurryAdNative ad, FlurryAdErrorType errorType, int errorCode) {
                flurryLoaded = false;
                // loadingFail may be null, for example when ShowSteps has a null onFinish; a
                // failed fetch then only clears the flag.
                if (loadingFail != null) {
                    loadingFail.call();
                }
            }
        });
        flurryNativeAd.fetchAd();
    }


    public void showInterstitial(String configString, int position, Action0 loadingFail, boolean showOnLoad, boolean reloadOnDismiss) {
        // A loaded interstitial is shown and its flag cleared, so it is not shown twice. Without
        // one, a new request is made that shows on arrival.
        if (facebookLoaded && interstitialAd != null) {
            interstitialAd.show();
            facebookLoaded = false;
            shown = true;
        } else {
            loadInterstitial(configString, position, loadingFail, true, reloadOnDismiss);
        }
    }

    public void showNative(String configString, int position, Action0 loadingFail, boolean showOnLoad, boolean reloadOnDismiss) {
        if (flurryLoaded && flurryNativeAd != null) {
            // For the native ad, showing means registering the window's decor view as its tracking
            // view.
            flurryNativeAd.setTrackingView(activity.getWindow().getDecorView());
            shown = true;
        } else {
            loadNative(configString, position, loadingFail, true, reloadOnDismiss);
        }
    }
    public void preload(String configString, int position, Action0 loadingFail, boolean showOnLoad, boolean reloadOnDismiss) {
        // Both requests get the same loadingFail, so it runs once per failed request, up to twice.
        loadInterstitial(configString, position, loadingFail, false, reloadOnDismiss);
        loadNative(configString, position, loadingFail, false, reloadOnDismiss);
    }

    /**
     * Listener for one interstitial request, holding the arguments that request was made with.
     */
    public static class InterstitialListener implements InterstitialAdListener {
        public AdState state;
        public final Action0 loadingFail;
        public final boolean showOnLoad;
        public final String configString;
        public final int position;
        public final boolean reloadOnDismiss;

        public InterstitialListener(AdState adState, boolean reloadOnDismiss, String configString, int position, Action0 loadingFail, boolean showOnLoad) {
            this.state = adState;
            this.reloadOnDismiss = reloadOnDismiss;
            this.configString = configString;
            this.position = position;
            this.loadingFail = loadingFail;
            this.showOnLoad = showOnLoad;
        }

        @Override
        public void onAdClicked(Ad ad) {
            Logger.logInfo("tom", "Interstitial ad clicked!");
            if(!TextUtils.isEmpty(this.state.source)) {
                EventLogger.logEventWithDetails("ads", "page", this.state.source, "ad_source", "facebook", "ad_type", "full", "interaction", "click");
            }

        }

        @Override
        public void onAdLoaded(Ad ad) {
            Logger.logInfo("tom", "Facebook 全屏广告准备就绪!");
            this.state.facebookLoaded = true;
            // shown is reset on every load, and the showOnLoad path below shows the ad without
            // setting shown to true.
            this.state.shown = false;
            // With showOnLoad set, the ad is shown at once and the loaded flag is cleared
            // straight after show().
            if(this.showOnLoad) {
                this.state.interstitialAd.show();
                this.state.facebookLoaded = false;
            }

        }

        @Override
        public void onError(Ad ad, AdError error) {
            this.state.facebookLoaded = false;
            this.state.shown = false;
            // The failed ad is destroyed and the field cleared, so the next showInterstitial makes
            // a new request.
            ad.destroy();
            this.state.interstitialAd = null;
            if(this.loadingFail != null) {
                this.loadingFail.call();
            }

            Logger.logInfo("tom", "Interstitial ad failed to load: " + error.getErrorMessage());
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            Logger.logInfo("tom", "Interstitial ad dismissed.");
            // The callback runs before cleanup, while interstitialAd still refers to the dismissed
            // ad.
            if(this.state.callback != null) {
                this.state.callback.call();
            }

            ad.destroy();
            this.state.interstitialAd = null;
            this.state.shown = false;
            this.state.facebookLoaded = false;
            // When reloadOnDismiss is set, a new load starts with the same configString, position and
            // loadingFail.
            if(this.reloadOnDismiss) {
                this.state.loadInterstitial(this.configString, this.position, this.loadingFail, false, true);
            }

        }

        @Override
        public void onInterstitialDisplayed(Ad ad) {
            Logger.logInfo("tom", "Interstitial ad displayed.");
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            Logger.logInfo("tom", "Interstitial ad impression logged!");
            if(!TextUtils.isEmpty(this.state.source)) {
                EventLogger.logEventWithDetails("ads", "page", this.state.source, "ad_source", "facebook", "ad_type", "full", "interaction", "display");
            }

        }
    }

    /**
     * Action run when the Flurry native ad closes its fullscreen view; loadNative fills its fields
     * with that request's arguments.
     */
    public static class NativeDismissHandler implements Action0 {
        public boolean reloadOnDismiss;
        public String configString;
        public int position;
        public Action0 loadingFail;
        public AdState state;

        @Override
        public void call() {
            Logger.logInfo("tom", "FullFlurryAds dismiss");
            // flurryNativeAd must be non-null here. The callback runs after the ad is destroyed
            // and cleared but before the flags are reset.
            this.state.flurryNativeAd.destroy();
            this.state.flurryNativeAd = null;
            if(this.state.callback != null) {
                this.state.callback.call();
            }

            this.state.flurryLoaded = false;
            this.state.clicked = false;
            // When reloadOnDismiss is set, another native load starts with the same configString,
            // position and loadingFail.
            if(this.reloadOnDismiss) {
                this.state.loadNative(this.configString, this.position, this.loadingFail, false, true);
            }

        }
    }

    /**
     * Chains AdState requests as fallbacks. steps holds Pairs with an Integer code: 0 native show,
     * 1 interstitial show, 2 preload of both. Each call consumes one step and passes this object,
     * or onFinish after the last, as the request's loadingFail. Only failures advance the chain;
     * after a success, the flow continues through state.callback on dismissal.
     */
    public static class ShowSteps implements Action0 {
        public List steps;
        public Action0 onFinish;
        public boolean showOnLoad;
        public boolean reloadOnDismiss;
        public AdState state;

        @Override
        public void call() {
            // An empty steps list makes remove(0) throw, so call this only while steps remain.
            Pair step = (Pair)this.steps.remove(0);
            if((Integer)step.first == 0) {
                // The native step runs only when AppUtils.hasSocialAppInstalled is true; otherwise
                // it is skipped and the chain moves on.
                if(AppUtils.hasSocialAppInstalled(this.state.activity)) {
                    Action0 next;
                    if(this.steps.isEmpty()) {
                        next = this.onFinish;
                    } else {
                        next = this;
                    }

                    this.state.showNative(this.state.adUnitId, this.state.priority, next, this.showOnLoad, this.reloadOnDismiss);
                    return;
                }

                if(this.steps.isEmpty()) {
                    // onFinish may be null here and in the other branches, where the listeners
                    // check loadingFail before calling it.
                    if(this.onFinish != null) {
                        this.onFinish.call();
                    }
                } else {
                    this.call();
                }
            } else {
                if((Integer)step.first == 1) {
                    Action0 next;
                    if(this.steps.isEmpty()) {
                        next = this.onFinish;
                    } else {
                        next = this;
                    }

                    this.state.showInterstitial(this.state.placement, this.state.retryCount, next, this.showOnLoad, this.reloadOnDismiss);
                    return;
                }

                if((Integer)step.first == 2) {
                    Action0 next;
                    if(this.steps.isEmpty()) {
                        next = this.onFinish;
                    } else {
                        next = this;
                    }

                    // A preload shows nothing and makes two requests with next as loadingFail, so
                    // two failures advance the chain by two steps.
                    this.state.preload(this.state.label, this.state.weight, next, this.showOnLoad, this.reloadOnDismiss);
                    return;
                }
            }

        }
    }
}
