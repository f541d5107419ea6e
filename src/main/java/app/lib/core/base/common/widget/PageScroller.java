package app.lib.core.base.common.widget;

import android.content.Context;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * A Scroller with a fixed duration. attachTo puts it into a ViewPager, whose page changes then
 * take that duration.
 */
public class PageScroller extends Scroller
{
    public int duration = 250;

    public PageScroller(Context context)
    {
        super(context);
    }

    public void setDuration(int duration)
    {
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int ignored)
    {
        // The requested duration is ignored; every scroll takes duration, 250 ms unless set.
        super.startScroll(startX, startY, dx, dy, duration);
    }

    public void attachTo(ViewPager viewPager)
    {
        try
        {
            // ViewPager keeps its Scroller in the private field mScroller; if the field can't be
            // set, the pager keeps its own scroller and only a stack trace is printed.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, this);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
