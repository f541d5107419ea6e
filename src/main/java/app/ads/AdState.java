package app.ads;

import com.facebook.ads.InterstitialAd;
import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdNative;
import com.flurry.android.ads.FlurryAdNativeListener;
import com.quarovex.hot.ty.holy.statistics.utils.action.Action0;
import com.quarovex.hot.ty.holy.utils.ad.FullAdUtil$2;
import com.quarovex.hot.ty.holy.utils.ad.FullAdUtil$3;

/**
 * Holds a Facebook interstitial and a Flurry native ad, each with its own loaded flag, plus click,
 * shown and retry state.
 */
public class AdState extends AdBase {

    public InterstitialAd interstitialAd;
    public FlurryAdNative flurryNativeAd;

    public boolean facebookLoaded;
    public boolean flurryLoaded;
    public boolean clicked;
    public boolean shown;

    public int retryCount;
    public int priority;
    public int weight;
    public String adUnitId;
    public String placement;
    public String label;
    public String source;
    public Action0 callback;

    /**
     * All five operations share the parameter list (type, placementId, preload, isMix, isAdmob):
     * isMix shows the ad as soon as it loads, isAdmob loads the next one when it is dismissed, and
     * preload runs when a load fails.
     */
    public void loadInterstitial(String type, int placementId, Action0 preload, boolean isMix, boolean isAdmob) {
        interstitialAd = new InterstitialAd(activity, type);
        interstitialAd.setAdListener(new FullAdUtil$2(this, isAdmob, type, placementId, preload, isMix));
        interstitialAd.loadAd();
    }

    public void loadNative(String type, int placementId, Action0 preload, boolean isMix, boolean isAdmob) {
        FullAdUtil$3 dismiss = new FullAdUtil$3();
        dismiss.this$0 = this;
        dismiss.val$loadNextOnFinish = isAdmob;
        dismiss.val$placement = type;
        dismiss.val$position = placementId;
        dismiss.val$callback = preload;
        flurryNativeAd = new FlurryAdNative(activity, type);
        flurryNativeAd.setListener(new FlurryAdNativeListener() {
            @Override
            public void onFetched(FlurryAdNative ad) {
                flurryLoaded = true;
                if (isMix) {
                    showNative(type, placementId, preload, false, isAdmob);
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
                if (preload != null) {
                    preload.call();
                }
            }
        });
        flurryNativeAd.fetchAd();
    }


    public void showInterstitial(String type, int placementId, Action0 preload, boolean isMix, boolean isAdmob) {
        if (facebookLoaded && interstitialAd != null) {
            interstitialAd.show();
            facebookLoaded = false;
            shown = true;
        } else {
            loadInterstitial(type, placementId, preload, true, isAdmob);
        }
    }

    public void showNative(String type, int placementId, Action0 preload, boolean isMix, boolean isAdmob) {
        if (flurryLoaded && flurryNativeAd != null) {
            flurryNativeAd.setTrackingView(activity.getWindow().getDecorView());
            shown = true;
        } else {
            loadNative(type, placementId, preload, true, isAdmob);
        }
    }
    public void preload(String type, int placementId, Action0 preload, boolean isMix, boolean isAdmob) {
        loadInterstitial(type, placementId, preload, false, isAdmob);
        loadNative(type, placementId, preload, false, isAdmob);
    }
}
