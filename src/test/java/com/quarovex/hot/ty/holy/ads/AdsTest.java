package com.quarovex.hot.ty.holy.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.util.Pair;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.quarovex.hot.ty.holy.MainActivity;
import com.quarovex.hot.ty.holy.StubNet;
import com.quarovex.hot.ty.holy.statistics.utils.action.Action0;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.ads.AdLoader;
import app.ads.AdState;
import app.db.manager.RecordDbHelper;

@RunWith(RobolectricTestRunner.class)
public class AdsTest
{
    Activity activity;
    final List<String> calls = new ArrayList<>();
    /**
     * Callbacks append markers to calls so tests can assert their exact order.
     */
    final Action0 success = () -> calls.add("success");
    final Action0 other = () -> calls.add("other");

    @Before
    public void setUp()
    {
        StubNet.freshApp();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Step 0 of both chains runs only once this package is installed; without it the step is
     * skipped.
     */
    private void installSocialApp()
    {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.facebook.katana";
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    /**
     * Only the first value of each pair matters here; the second is always 0.
     */
    private List<Pair<Integer, Integer>> steps(int... codes)
    {
        List<Pair<Integer, Integer>> steps = new ArrayList<>();
        for (int code : codes)
            steps.add(new Pair<>(code, 0));
        return steps;
    }

    private boolean eventLogged(String source, String interaction)
    {
        // Matches a logged event by its first parameter (source) and its fourth (interaction).
        return RecordDbHelper.loadPlayData().stream().anyMatch(e -> source.equals(e.getParamValue1()) && interaction.equals(e.getParamValue4()));
    }

    /** A loader that records which of its loaders a step reaches, and moves on to next. */
    class RecordingLoader extends AdLoader
    {
        /**
         * Every fake load reports failure, so the chain moves straight on to its next step.
         */
        void record(String kind, Action0 next)
        {
            calls.add(kind);
            next.call();
        }

        @Override
        public void loadBanner(Action0 success, Action0 fail, Condition isAlive, String configString, int position)
        {
            record("banner:" + configString, fail);
        }

        @Override
        public void loadNative(Action0 success, Action0 fail, Condition isAlive, String configString, int position)
        {
            record("native:" + configString, fail);
        }

        @Override
        public void loadInterstitial(Action0 success, Action0 fail, Condition isAlive, String configString, int position)
        {
            record("full:" + configString, fail);
        }
    }

    private AdLoader.LoadSteps bannerChain(List<Pair<Integer, Integer>> steps)
    {
        AdLoader.LoadSteps chain = new AdLoader.LoadSteps();
        chain.loader = new RecordingLoader();
        chain.loader.activity = activity;
        chain.pendingSteps = steps;
        chain.onSuccess = success;
        chain.onComplete = () -> calls.add("complete");
        chain.configString = "b";
        chain.nativeConfigString = "n";
        chain.interstitialConfigString = "i";
        return chain;
    }

    @Test
    public void bannerChainRunsEachStepInTurn()
    {
        // Without the social app, step 0 (banner) is skipped. Step 1 loads native, step 2 loads
        // the interstitial, then onComplete runs.
        bannerChain(steps(0, 1, 2)).call();
        assertEquals(List.of("native:n", "full:i", "complete"), calls);
        calls.clear();
        installSocialApp();
        bannerChain(steps(0, 2)).call();
        assertEquals(List.of("banner:b", "full:i", "complete"), calls);
        calls.clear();
        // Unknown code 7 halts the chain, so step 2 and onComplete never run.
        bannerChain(steps(1, 7, 2)).call();
        assertEquals(List.of("native:n"), calls);
    }

    @Test
    public void fullChainRunsItsShowAndPreloadSteps()
    {
        List<String> reached = calls;
        AdState state = new AdState()
        {
            @Override
            public void showNative(String configString, int position, Action0 next, boolean showOnLoad, boolean reloadOnDismiss)
            {
                reached.add("native:" + configString);
                next.call();
            }

            @Override
            public void showInterstitial(String configString, int position, Action0 next, boolean showOnLoad, boolean reloadOnDismiss)
            {
                reached.add("full:" + configString);
                next.call();
            }

            @Override
            public void preload(String configString, int position, Action0 next, boolean showOnLoad, boolean reloadOnDismiss)
            {
                reached.add("preload:" + configString);
                next.call();
            }
        };
        // Each show step reads a different field: native uses adUnitId, the interstitial uses
        // placement, and preload uses label.
        state.activity = activity;
        state.adUnitId = "u";
        state.placement = "p";
        state.label = "l";
        AdState.ShowSteps chain = new AdState.ShowSteps();
        chain.state = state;
        chain.steps = steps(0, 1, 2);
        chain.onFinish = () -> calls.add("finish");
        // Without the social app step 0 is skipped, so step 1 shows the interstitial and step 2
        // preloads.
        chain.call();
        assertEquals(List.of("full:p", "preload:l", "finish"), calls);
        calls.clear();
        installSocialApp();
        // The same chain is rerun with new steps. Code 9 is unknown and stops it before step 1 and
        // onFinish.
        chain.steps = steps(0, 9, 1);
        chain.call();
        assertEquals(List.of("native:u"), calls);
    }

    @Test
    public void nativeListenerHandsLoadedAdsToLoadAdOnTheMainThread() throws Exception
    {
        AdLoader loader = new AdLoader();
        loader.activity = activity;
        boolean[] alive = {true};
        Thread[] ranOn = new Thread[1];
        AdLoader.NativeListener listener = new AdLoader.NativeListener(loader, () -> {
            ranOn[0] = Thread.currentThread();
            success.call();
        }, other, () -> alive[0], "cfg", 1);
        Ad ad = new InterstitialAd(activity, "placement");
        // onAdLoaded arrives on a background thread. Success is only posted to the main looper, so
        // it runs during idle().
        Thread loaded = new Thread(() -> listener.onAdLoaded(ad));
        loaded.start();
        loaded.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("success"), calls);
        assertSame(Looper.getMainLooper().getThread(), ranOn[0]);
        // Once the isAlive condition is false, a loaded ad goes to the fail callback at once, with
        // no looper pass.
        alive[0] = false;
        listener.onAdLoaded(ad);
        assertEquals(List.of("success", "other"), calls);
        listener.onError(ad, AdError.NO_FILL);
        assertEquals(List.of("success", "other", "other"), calls);

        // Nothing is logged while placementId is unset. After it is set, clicks and impressions
        // are logged under that id.
        listener.onAdClicked(ad);
        assertFalse(eventLogged("pid", "click"));
        loader.placementId = "pid";
        listener.onAdClicked(ad);
        Thread.sleep(2); // queued events are keyed by their time
        listener.onLoggingImpression(ad);
        assertTrue(eventLogged("pid", "click"));
        assertTrue(eventLogged("pid", "display"));
    }

    @Test
    public void interstitialListenerKeepsTheAdStateFlags() throws Exception
    {
        AdState state = new AdState();
        state.activity = activity;
        state.source = "src";
        state.callback = () -> calls.add("dismissed");
        state.loadInterstitial("cfg", 2, other, false, true);
        InterstitialAd first = state.interstitialAd;
        assertNotNull(first);
        AdState.InterstitialListener listener = new AdState.InterstitialListener(state, true, "cfg", 2, other, false);
        // The two listeners differ only in their boolean flags: one leaves facebookLoaded set and
        // the other clears it.
        listener.onAdLoaded(first);
        assertTrue(state.facebookLoaded);
        new AdState.InterstitialListener(state, false, "cfg", 2, other, true).onAdLoaded(first);
        assertFalse(state.facebookLoaded);

        // Dismissing runs the state's callback, clears shown and puts a fresh interstitial in
        // place of the dismissed one.
        listener.onInterstitialDismissed(first);
        assertEquals(List.of("dismissed"), calls);
        assertFalse(state.shown);
        assertNotNull(state.interstitialAd);
        assertNotSame(first, state.interstitialAd);

        // An error drops the interstitial and reports through the fail callback.
        listener.onError(state.interstitialAd, AdError.NO_FILL);
        assertNull(state.interstitialAd);
        assertEquals(List.of("dismissed", "other"), calls);

        // These events are logged under state.source.
        listener.onAdClicked(first);
        Thread.sleep(2);
        listener.onLoggingImpression(first);
        assertTrue(eventLogged("src", "click"));
        assertTrue(eventLogged("src", "display"));
    }

    @Test
    public void nativeDismissClearsStateAndReloads()
    {
        AdState state = new AdState();
        state.activity = activity;
        state.callback = () -> calls.add("dismissed");
        // In this environment loadNative ends in the fail callback straight away.
        state.loadNative("space", 3, other, false, false);
        assertEquals(List.of("other"), calls);
        state.flurryLoaded = true;
        state.clicked = true;
        AdState.NativeDismissHandler dismiss = new AdState.NativeDismissHandler();
        dismiss.state = state;
        dismiss.configString = "space";
        // Without reloadOnDismiss, dismissing runs the callback and clears the native ad and its
        // loaded and clicked flags.
        dismiss.call();
        assertEquals(List.of("other", "dismissed"), calls);
        assertNull(state.flurryNativeAd);
        assertFalse(state.flurryLoaded || state.clicked);

        state.loadNative("space", 3, other, false, false);
        // With reloadOnDismiss a new native ad is created after the clear.
        dismiss.reloadOnDismiss = true;
        dismiss.call();
        assertNotNull(state.flurryNativeAd);
    }
}
