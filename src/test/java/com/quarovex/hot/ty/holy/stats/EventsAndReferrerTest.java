package com.quarovex.hot.ty.holy.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.quarovex.hot.ty.holy.App;
import com.quarovex.hot.ty.holy.StubNet;
import com.quarovex.hot.ty.holy.broadcasts.VendingInstallReferrerReceiver;
import com.quarovex.hot.ty.holy.statistics.utils.AppConfig;
import com.quarovex.hot.ty.holy.statistics.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import app.analytics.EventLogger;
import app.db.manager.RecordDbHelper;
import app.helper.PreferenceStore;
import app.helper.ReferrerTracker;
import app.stats.AccountManager;
import obf.text.codec.StringDecryptor;

/**
 * FlurryAgent is shadowed so events are recorded. instrumentedPackages makes Robolectric
 * instrument the Flurry classes; without it, a shadow of a non-Android class is not applied.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFlurryAgent.class, instrumentedPackages = "com.flurry.android")
public class EventsAndReferrerTest
{
    PreferenceStore store;

    @Before
    public void reset() throws Exception
    {
        StubNet.freshApp();
        store = PreferenceStore.getInstance();
        // sent and the AppConfig fields are static and outlive each test, so they are reset here.
        ShadowFlurryAgent.sent.clear();
        AppConfig.user_type_string = "";
        AppConfig.google_use_black_list = 0;
        StubNet.start();
    }

    @Test
    public void eventsQueueUntilTheCallbackThenReplayOnce() throws Exception
    {
        // With user type adwords and no callback yet, events are stored, not sent: three rows, the
        // second holding its extra value.
        AccountManager.getInstance().setUserType("adwords");
        EventLogger.logEvent("e1", "k", "v");
        Thread.sleep(2);
        EventLogger.logEventWithExtra("e2", "k", "v", "k2", "v2");
        Thread.sleep(2);
        // The empty key and value are dropped, so e4 goes out with k, k3 and k4 only.
        EventLogger.logEventWithDetails("e4", "k", "v", "", "", "k3", "v3", "k4", "v4");
        assertTrue(ShadowFlurryAgent.sent.isEmpty());
        assertEquals(3, RecordDbHelper.loadPlayData().size());
        assertEquals("v2", RecordDbHelper.loadPlayData().get(1).getParamValue2());

        // The callback replays the stored events in order, each tagged user_type=adw, and then
        // empties the store. Later events go straight out, once each.
        App.getInstance().onUserTypeChanged();
        EventLogger.logEvent("now", "k", "v");
        assertEquals(List.of("e1{k=v, user_type=adw}", "e2{k=v, k2=v2, user_type=adw}",
                "e4{k=v, k3=v3, k4=v4, user_type=adw}", "now{k=v, user_type=adw}"), ShadowFlurryAgent.sent);
        assertTrue(RecordDbHelper.loadPlayData().isEmpty());
        ShadowFlurryAgent.sent.clear();
        EventLogger.logEvent("again", "k", "v");
        assertEquals(List.of("again{k=v, user_type=adw}"), ShadowFlurryAgent.sent);
    }

    @Test
    public void referrerClassifiesTheInstall()
    {
        // With no stored referrer, the user type stays empty.
        ReferrerTracker.handleReferrer();
        assertEquals("", AccountManager.getInstance().getUserType());

        // utm_medium=cpc matches CPC in the ;-separated user_type_string regardless of case. That
        // makes the install adwords, makes canSkipStart true and sets the callback flag.
        store.putString("key_referrer", "utm_source=partner&utm_medium=cpc");
        AppConfig.user_type_string = "other;CPC";
        ReferrerTracker.handleReferrer();
        assertEquals("adwords", AccountManager.getInstance().getUserType());
        assertTrue(AccountManager.getInstance().canSkipStart());
        assertTrue(store.getBoolean("key_cochava_call_back", false));

        ReferrerTracker.handleReferrer();
        // With the flag cleared and user_type_string empty, a new call classifies the install as
        // nature, without skipping, and sets the flag again.
        store.putBoolean("key_cochava_call_back", false);
        AppConfig.user_type_string = "";
        ReferrerTracker.handleReferrer();
        assertEquals("nature", AccountManager.getInstance().getUserType());
        assertFalse(AccountManager.getInstance().canSkipStart());
        assertTrue(store.getBoolean("key_cochava_call_back", false));
    }

    @Test
    public void blackListWithNoAdDepthMakesNatureAndStops()
    {
        // With the black list on and ad_deep_value 0, the install becomes nature and the callback
        // flag is not set.
        store.putString("key_referrer", "utm_source=partner");
        AppConfig.google_use_black_list = 1;
        new SharedPreferencesUtil("default_sharepreferences_file_name").saveInt("ad_deep_value", 0);
        ReferrerTracker.handleReferrer();
        assertEquals("nature", AccountManager.getInstance().getUserType());
        assertFalse(store.getBoolean("key_cochava_call_back", false));
    }

    @Test
    public void referrerBroadcastStoresItAndStartsUploadAndClassification() throws Exception
    {
        store.putString("key_referrer", "utm_source=partner");
        String referrer = "utm_source=store";
        // The receiver stores the referrer, clears key_active, sets the upload time and classifies
        // the install. The extra key and the stored names go through StringDecryptor.
        new VendingInstallReferrerReceiver().onReceive(App.getInstance(),
                new Intent("com.android.vending.INSTALL_REFERRER").putExtra(StringDecryptor.decrypt(0), referrer));
        assertEquals(StringDecryptor.decrypt(6), AccountManager.getInstance().getSourceId());
        assertFalse(store.getBoolean("key_active", true));
        assertEquals(referrer, store.getString(StringDecryptor.decrypt(7), ""));
        assertTrue(store.getLong("key_upload_data_time", 0) > 0);
        assertEquals("nature", AccountManager.getInstance().getUserType());
    }
}
