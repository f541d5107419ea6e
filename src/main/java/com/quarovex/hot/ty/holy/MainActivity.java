package com.quarovex.hot.ty.holy;

import android.content.Intent;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.quarovex.hot.ty.holy.activity.main.SearchFragment;
import com.quarovex.hot.ty.holy.activity.main.adapter.MainAdapter;
import com.quarovex.hot.ty.holy.activity.mymusic.MyMusicActivity;
import com.quarovex.hot.ty.holy.common.BaseActivity;
import com.quarovex.hot.ty.holy.views.RateV2Dialog;

import java.util.ArrayList;
import java.util.List;

import app.tab.TabItem;

public class MainActivity extends BaseActivity
{
    public ViewPager viewPager;
    public LinearLayout tabBar;
    public final List<TabItem> tabs = new ArrayList<>();

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_main;
    }

    @Override
    public void initViews()
    {
        viewPager = findViewById(R.id.main_viewpager);
        tabBar = findViewById(R.id.main_tab_bar);
        findViewById(R.id.main_my_music).setOnClickListener(v -> startActivity(new Intent(this, MyMusicActivity.class)));
        tabs.clear();
        tabs.add(new TabItem(getString(R.string.tab_search), R.drawable.ic_tab_search, R.drawable.ic_tab_search_selected, new SearchFragment()));
        for (int i = 0; i < tabs.size(); i++)
        {
            // Copied to a final local so each click lambda keeps its own index.
            final int position = i;
            tabs.get(i).view.setOnClickListener(v -> viewPager.setCurrentItem(position));
            // Width 0 with weight 1 shares the bar equally among the tabs.
            tabBar.addView(tabs.get(i).view, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        // The adapter gets the same list, so tab order and page order match.
        viewPager.setAdapter(new MainAdapter(getSupportFragmentManager(), this, tabs));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
        {
            @Override
            public void onPageSelected(int position)
            {
                // Keeps the tab look in step whether the page changed by swipe or by a tab click.
                selectTab(position);
            }
        });
        // onPageSelected doesn't fire for the first page, so tab 0 is marked here.
        selectTab(0);
    }

    @Override
    public void onBackPressed()
    {
        // While the rate dialog is due, back shows it and doesn't leave the screen.
        if (RateV2Dialog.shouldShowRate())
        {
            RateV2Dialog.showDialog(true, this);
        } else
        {
            super.onBackPressed();
        }
    }

    /**
     * Exactly one tab is selected; a position out of range leaves all tabs normal.
     */
    public void selectTab(int position)
    {
        for (int i = 0; i < tabs.size(); i++)
        {
            if (i == position)
                tabs.get(i).applySelectedState();
            else
                tabs.get(i).applyNormalState();
        }
    }
}
