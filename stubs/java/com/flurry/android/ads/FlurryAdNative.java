package com.flurry.android.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for Flurry's native ad (the served Flurry ads SDK can't run without its ad service and
 * an initialised session). There is no ad service here, so every fetch reports that no ad came.
 */
public final class FlurryAdNative {
    public final Context context;
    public final String adSpace;
    public FlurryAdNativeListener listener;
    public View trackingView;
    public boolean destroyed;

    public FlurryAdNative(Context context, String adSpace) {
        this.context = context;
        this.adSpace = adSpace;
    }

    public void setListener(FlurryAdNativeListener listener) {
        this.listener = listener;
    }

    /**
     * Fails inside this call; the real SDK calls back later.
     */
    public void fetchAd() {
        if (listener != null) {
            listener.onError(this, FlurryAdErrorType.FETCH, 0);
        }
    }

    public void setTrackingView(View view) {
        trackingView = view;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
