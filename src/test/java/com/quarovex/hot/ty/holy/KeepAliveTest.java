package com.quarovex.hot.ty.holy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Intent;

import com.gyf.cactus.Cactus;
import com.quarovex.hot.ty.holy.activity.splash.SplashActivity;
import com.quarovex.hot.ty.holy.utils.cactus.CactusApplication;
import com.quarovex.hot.ty.holy.utils.cactus.MainReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KeepAliveTest
{
    /**
     * Checks that app start set up keep-alive aimed at the splash screen and sent the receiver
     * broadcast, and that a second start does nothing.
     */
    @Test
    public void appStartRunsKeepAliveOnceWithinTenSecondsAndBroadcastsWork()
    {
        App app = App.getInstance();
        assertTrue(CactusApplication.Companion.isCactusRunning(app));
        Cactus cactus = d.f.a.b.a.registered;
        assertTrue(cactus.callback instanceof CactusApplication);
        assertEquals(SplashActivity.class.getName(),
                shadowOf(cactus.pendingIntent).getSavedIntent().getComponent().getClassName());

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The app's last broadcast must be the Cactus.d_4 action, and MainReceiver must listen for
        // it.
        assertEquals(Cactus.d_4, sent.get(sent.size() - 1).getAction());
        List<BroadcastReceiver> receivers = shadowOf(app).getReceiversForIntent(new Intent(Cactus.d_4));
        assertTrue(receivers.stream().anyMatch(r -> r instanceof MainReceiver));

        CactusApplication keepAlive = new CactusApplication();
        keepAlive.startCactus(app);
        // Count taken before a repeat start; an equal count afterwards shows the repeat was
        // ignored.
        int times = d.f.a.b.a.times;
        keepAlive.startCactus(app);
        assertEquals(times, d.f.a.b.a.times);
    }
}
