/*
 * Runs a two-page intro that the next button drives. initViews builds both page views, hands them
 * to WelcomeAdapter on the pager and turns scrolling off. The step field tracks progress: the
 * first click moves to page 1, and the second stores "key_app_splash" as true and then leaves. It
 * goes to MainActivity when AccountManager.canSkipStart() is true and to StartActivity otherwise.
 * A RadioGroup mirrors the selected page through the page-change listener, and finish is
 * overridden to play the slide-down animation.
 */
package com.quarovex.hot.ty.holy.activity.welcome;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.quarovex.hot.ty.holy.MainActivity;
import com.quarovex.hot.ty.holy.R;
import com.quarovex.hot.ty.holy.activity.start.StartActivity;
import com.quarovex.hot.ty.holy.activity.welcome.adapter.WelcomeAdapter;
import com.quarovex.hot.ty.holy.common.BaseActivity;
import com.quarovex.hot.ty.holy.views.NoScrollViewPager;

import app.stats.AccountManager;
import app.helper.PreferenceStore;
import app.lib.core.base.common.widget.PageScroller;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseActivity
{
    public NoScrollViewPager viewPager;
    public Button nextButton;
    // 页面列表
    public final List<View> pages = new ArrayList<>();
    public WelcomeAdapter adapter;
    // ui step，第几步
    public int step;
    public LayoutInflater inflater;

    public RadioGroup indicators;

    /**
     * Inflated with a null parent, so the layout's root layout params are dropped; the adapter
     * adds the view to the pager later.
     */
    @NonNull
    public final View createPageOne(LayoutInflater inflater)
    {
        return inflater.inflate(R.layout.activity_welcome1, null);
    }

    @NonNull
    public final View createPageTwo(LayoutInflater inflater)
    {
        return inflater.inflate(R.layout.activity_welcome2, null);
    }

    @Override
    public void finish()
    {
        super.finish();
        overridePendingTransition(R.anim.none, R.anim.normal_to_down);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_welcome;
    }

    @Override
    public void initViews()
    {
        nextButton = findViewById(R.id.welcome_next);
        viewPager = findViewById(R.id.welcome_viewPager);
        indicators = findViewById(R.id.welcome_indicator_group);
        //修改滑动时间
        PageScroller scroller = new PageScroller(this);
        scroller.setDuration(500);
        scroller.attachTo(viewPager);

        inflater = LayoutInflater.from(this);
        // Cleared first so that running initViews again does not append a second copy of the two
        // pages.
        pages.clear();
        pages.add(createPageOne(inflater));
        pages.add(createPageTwo(inflater));

        //Adapter
        adapter = new WelcomeAdapter(pages);
        viewPager.setAdapter(adapter);
        // step changes only in onNextClick, so it stays matched to the visible page only while the
        // pager cannot be moved any other way.
        viewPager.setNoScroll(true);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
            }

            @Override
            public void onPageSelected(int position)
            {
                // Positions past the last indicator hide the whole group; for example, with two
                // buttons, position 1 checks the second one and a position 2 would hide the group.
                if (position < indicators.getChildCount())
                {
                    ((RadioButton) indicators.getChildAt(position)).setChecked(true);
                } else
                {
                    indicators.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {
            }
        });

        nextButton.setOnClickListener(this::onNextClick);
        //indicator
        ((RadioButton) indicators.getChildAt(0)).setChecked(true);

        step = 0;
    }

    private void onNextClick(View view)
    {
        // step 0 means the first page is showing: the click advances to page 1 and records that,
        // and any later click ends the intro.
        if (step == 0)
        {
            step = step + 1;
            viewPager.setCurrentItem(1);
        } else
        {
            // Written before either branch, so the intro is marked as seen whichever screen comes
            // next.
            PreferenceStore.getInstance().putBoolean("key_app_splash", true);
            if (AccountManager.getInstance().canSkipStart())
            {
                try
                {
                    Intent intent = new Intent(this, MainActivity.class);
                    // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already in the task and
                    // clears the activities above it instead of stacking a new copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    overridePendingTransition(R.anim.normal_show, R.anim.normal_hide);
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
                // Kept outside the try, so the intro closes even when starting MainActivity
                // throws.
                finish();
            } else
            {
                startActivity(new Intent(this, StartActivity.class));
                overridePendingTransition(R.anim.normal_show, R.anim.normal_hide);
                finish();
            }
        }
    }
}
