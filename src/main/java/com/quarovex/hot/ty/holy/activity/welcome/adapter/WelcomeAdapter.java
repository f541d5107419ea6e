/*
 * Pages a fixed list of prebuilt views into a ViewPager. Each page's key object is the view
 * itself, so isViewFromObject is an identity check, and instantiateItem and destroyItem only add
 * or remove the list entry at that position. The list is held by reference, so the pager sees
 * changes to it only after notifyDataSetChanged.
 */
package com.quarovex.hot.ty.holy.activity.welcome.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class WelcomeAdapter extends PagerAdapter
{
    public List<View> pageViews;

    public WelcomeAdapter(List<View> pageViews)
    {
        this.pageViews = pageViews;
    }

    @Override
    public int getCount()
    {
        return pageViews.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o)
    {
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object)
    {
        container.removeView(pageViews.get(position));
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position)
    {
        container.addView(pageViews.get(position));
        return pageViews.get(position);
    }
}
