package app.ads;

import com.facebook.ads.Ad;
import com.quarovex.hot.ty.holy.statistics.utils.action.Action0;

public class AdLoader extends AdBase {


    /**
     * Held as a String, while the load methods take the placement id as an int.
     */
    public String placementId;

    /**
     * Final, so subclasses can only override the type-specific loaders.
     */
    public final void loadAd(Action0 preload, Action0 load, Condition condition, String type, int placementId, Ad ad) {

    }

    public void loadNative(Action0 preload, Action0 load, Condition condition, String type, int placementId) {

    }

    public void loadInterstitial(Action0 preload, Action0 load, Condition condition, String type, int placementId) {

    }

    public void loadBanner(Action0 preload, Action0 load, Condition condition, String type, int placementId) {

    }
}
