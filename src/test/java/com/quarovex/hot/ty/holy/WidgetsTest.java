package com.quarovex.hot.ty.holy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import com.quarovex.hot.ty.holy.activity.welcome.WelcomeActivity;
import com.quarovex.hot.ty.holy.statistics.views.RoundRelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;

import app.lib.core.base.common.widget.PageScroller;

/**
 * Native graphics mode makes draw() rasterise real pixels, which the bitmap checks below need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest
{
    @Test
    public void roundRelativeLayoutClipsChildrenToRoundedMask()
    {
        RoundRelativeLayout layout = new RoundRelativeLayout(App.getInstance());
        View child = new View(App.getInstance());
        child.setBackgroundColor(Color.RED);
        layout.addView(child, new ViewGroup.LayoutParams(100, 100));
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 100, 100);
        // With a 30-pixel radius, the corner pixels (0,0) and (99,99) lie outside the rounded mask
        // and stay transparent. The centre keeps the child's red.
        layout.setRadius(30);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(bitmap));
        assertEquals(0, Color.alpha(bitmap.getPixel(0, 0)));
        assertEquals(0, Color.alpha(bitmap.getPixel(99, 99)));
        assertEquals(Color.RED, bitmap.getPixel(50, 50));
    }

    @Test
    public void welcomePagerIgnoresSwipesAndScrollsWithItsDuration() throws Exception
    {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The pager starts in no-scroll mode, so both intercept and touch refuse a down event
        // until setNoScroll(false).
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
        assertFalse(welcome.viewPager.onInterceptTouchEvent(down));
        assertFalse(welcome.viewPager.onTouchEvent(down));
        welcome.viewPager.setNoScroll(false);
        assertTrue(welcome.viewPager.onTouchEvent(down));

        // mScroller is private to ViewPager, so reading it by reflection ties this test to that
        // field name.
        Field field = ViewPager.class.getDeclaredField("mScroller");
        field.setAccessible(true);
        Scroller scroller = (Scroller) field.get(welcome.viewPager);
        assertTrue(scroller instanceof PageScroller);
        welcome.viewPager.setCurrentItem(1, true);
        // An animated page change uses the PageScroller's 500 ms duration.
        assertEquals(500, scroller.getDuration());
    }
}
