package com.quarovex.hot.ty.holy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.RadioButton;


import com.quarovex.hot.ty.holy.activity.splash.SplashActivity;
import com.quarovex.hot.ty.holy.activity.start.StartActivity;
import com.quarovex.hot.ty.holy.activity.welcome.WelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.quarovex.hot.ty.holy.statistics.utils.AppConfig;

import app.helper.PreferenceStore;
import app.util.device.LocationPrefs;
import app.stats.AccountManager;

@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest
{
    @Before
    public void resetStores() throws Exception
    {
        // Runs before every test, so each starts from the same stub server and store state.
        StubNet.start();
        StubNet.freshApp();
    }

    private Class<?> nextOf(android.app.Activity activity)
    {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Null when nothing was started, so callers can assert that no screen followed.
        return next == null ? null : shadowOf(next).getIntentClass();
    }

    private Class<?> launch() throws Exception
    {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The address lookup is asynchronous, so wait for the splash to finish before asking where
        // it went.
        StubNet.idleUntil(splash::isFinishing);
        return nextOf(splash);
    }

    /**
     * The first next click only turns the page; the second sets the welcome flag and finishes.
     */
    private WelcomeActivity walkWelcome() throws Exception
    {
        assertEquals(WelcomeActivity.class, launch());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertTrue(((RadioButton) welcome.indicators.getChildAt(0)).isChecked());
        welcome.nextButton.performClick();
        // Idle so the page change has settled before the pager and indicators are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, welcome.viewPager.getCurrentItem());
        assertTrue(((RadioButton) welcome.indicators.getChildAt(1)).isChecked());
        welcome.nextButton.performClick();
        assertTrue(PreferenceStore.getInstance().getBoolean("key_app_splash", false));
        assertTrue(welcome.isFinishing());
        return welcome;
    }

    @Test
    public void firstLaunchWalksWelcomeToStartThenLaterLaunchSkipsWelcome() throws Exception
    {
        // A later launch skips welcome, which shows the flag was kept.
        assertEquals(StartActivity.class, nextOf(walkWelcome()));
        assertEquals(StartActivity.class, launch());
    }

    @Test
    public void buyUserGoesToMain() throws Exception
    {
        // With the buy flag set, both the welcome exit and later launches go to main.
        AccountManager.getInstance().setBuyUser(true);
        assertEquals(MainActivity.class, nextOf(walkWelcome()));
        assertEquals(MainActivity.class, launch());
    }

    @Test
    public void launchKeepsTheAddressAndCountryTheServerGave() throws Exception
    {
        launch();
        // These values come from the stub server's address reply.
        assertEquals("127.0.0.1", LocationPrefs.getInstance().getLastIp(App.getInstance()));
        assertEquals("US", LocationPrefs.getInstance().getCountryCode(App.getInstance()));
        assertEquals("127.0.0.1", AppConfig.getLocation().getIp());
    }

    @Test
    public void startPageOpensPolicyAgreementAndMain()
    {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.policyView.performClick();
        Intent policy = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals(Uri.parse(start.getString(R.string.about_page_policy_address)), policy.getData());
        start.agreementView.performClick();
        assertEquals(Uri.parse(start.getString(R.string.about_page_agreement_address)),
                shadowOf(start).getNextStartedActivity().getData());

        Button button = start.startButton;
        // Given a size so the touch at 10,10 falls inside the button.
        button.layout(0, 0, 100, 50);
        // A down and an up 10 ms later at the same point form a tap.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(MainActivity.class, nextOf(start));
        assertTrue(start.isFinishing());
    }
}
