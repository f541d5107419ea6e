package app.ads;

import com.facebook.ads.InterstitialAd;
import com.flurry.android.ads.FlurryAdNative;
import com.quarovex.hot.ty.holy.statistics.utils.action.Action0;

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
     * All five operations share the parameter list (type, placementId, preload, isMix, isAdmob).
     */
    public void loadInterstitial(String type, int placementId, Action0 preload, boolean isMix, boolean isAdmob) {

    }

    public void loadNative(String type, int placementId, Action0 preload, boolean isMix, boolean isAdmob) {

    }


    public void showInterstitial(String type, int placementId, Action0 preload, boolean isMix, boolean isAdmob) {

    }

    public void showNative(String type, int placementId, Action0 preload, boolean isMix, boolean isAdmob) {

    }
    public void preload(String type, int placementId, Action0 preload, boolean isMix, boolean isAdmob) {

    }
}
