/*
 * Serves each TabItem's fragment and title to a ViewPager by position. Page count, order and
 * titles all follow the fragments list, which the constructor stores by reference.
 */
package com.quarovex.hot.ty.holy.activity.main.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.tab.TabItem;

import java.util.List;

public class MainAdapter extends FragmentPagerAdapter {


    public List<TabItem> fragments;


    public MainAdapter(@NonNull FragmentManager fm, Context context, List<TabItem> fragmentList) {
        // With this behaviour only the page on screen reaches the resumed state; the other pages
        // stop at started.
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        fragments = fragmentList;
    }


    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {

        return fragments.get(position).getFragment();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return fragments.get(position).getTitle();
    }
}
