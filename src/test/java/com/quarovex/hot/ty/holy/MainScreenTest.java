package com.quarovex.hot.ty.holy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest
{
    /**
     * Only the homekey reason of a close-system-dialogs broadcast finishes main; the lock reason
     * leaves it open.
     */
    @Test
    public void mainShowsTabBarAndHomeKeyFinishesIt()
    {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(main.tabBar);
        assertTrue(main.tabBar.getVisibility() == View.VISIBLE);
        assertFalse(main.isFinishing());

        main.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "lock"));
        // Idle so the broadcast is delivered before finishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.isFinishing());
        main.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }
}
