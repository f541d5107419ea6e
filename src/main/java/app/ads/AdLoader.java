package app.ads;

import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.quarovex.hot.ty.holy.statistics.utils.action.Action0;
import com.quarovex.hot.ty.holy.utils.ad.BannerAdUtil$3;

public class AdLoader extends AdBase {


    /**
     * Held as a String, while the load methods take the placement id as an int.
     */
    public String placementId;

    /**
     * Final, so subclasses can only override the type-specific loaders.
     */
    public final void loadAd(Action0 preload, Action0 load, Condition condition, String type, int placementId, Ad ad) {
        // While the condition holds, the loaded ad is shown and the success action runs;
        // otherwise the other action runs.
        if (condition.call()) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (ad instanceof NativeAd) {
                activity.addContentView(NativeAdView.render(activity, (NativeAd) ad), params);
            } else if (ad instanceof NativeBannerAd) {
                activity.addContentView(NativeBannerAdView.render(activity, (NativeBannerAd) ad, NativeBannerAdView.Type.HEIGHT_50), params);
            }
            preload.call();
        } else {
            load.call();
        }
    }

    public void loadNative(Action0 preload, Action0 load, Condition condition, String type, int placementId) {
        NativeAd ad = new NativeAd(activity, type);
        ad.setAdListener(new BannerAdUtil$3(this, preload, load, condition, type, placementId));
        ad.loadAd();
    }

    /**
     * Shown as soon as it loads while the condition holds; its dismissal runs preload, a failed
     * load runs load.
     */
    public void loadInterstitial(Action0 preload, Action0 load, Condition condition, String type, int placementId) {
        AdState state = new AdState();
        state.activity = activity;
        state.callback = preload;
        state.loadInterstitial(type, placementId, load, condition.call(), false);
    }

    public void loadBanner(Action0 preload, Action0 load, Condition condition, String type, int placementId) {
        NativeBannerAd ad = new NativeBannerAd(activity, type);
        ad.setAdListener(new BannerAdUtil$3(this, preload, load, condition, type, placementId));
        ad.loadAd();
    }
}
