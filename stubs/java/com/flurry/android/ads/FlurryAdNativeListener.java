package com.flurry.android.ads;

/**
 * Stand-in for Flurry's native ad listener: the calls the app handles.
 */
public interface FlurryAdNativeListener {
    void onFetched(FlurryAdNative ad);

    void onCloseFullscreen(FlurryAdNative ad);

    void onClicked(FlurryAdNative ad);

    void onError(FlurryAdNative ad, FlurryAdErrorType errorType, int errorCode);
}
