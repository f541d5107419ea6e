/*
 * Turns the ViewPager user-visible hint and the fragment lifecycle into a one-time lazyLoad plus
 * onFakeResume and onFakePause calls. onCreateView inflates getLayoutRes and sets viewCreated, and
 * onViewCreated, onResume and setUserVisibleHint all route to dispatchVisibility. That method
 * loads once and resumes while the page is visible, or pauses when it is not, with the resumed
 * flag keeping a call from repeating. Destroying the view clears viewCreated and lazyLoaded, so a
 * rebuilt view loads again.
 */
package com.quarovex.hot.ty.holy.common;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.helper.Logger;

public abstract class ViewPagerFragment extends Fragment
{
    public boolean viewCreated = false;
    public boolean lazyLoaded = false;
    public boolean resumed;
    public View rootView;

    @Override
    public void onAttach(@NonNull Context context)
    {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        rootView = inflater.inflate(getLayoutRes(), container, false);
        viewCreated = true;
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        dispatchVisibility();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        dispatchVisibility();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // A host pause counts as leaving the page only when a fake resume is outstanding, so a
        // page that is not showing gets no extra pause.
        if (viewCreated && lazyLoaded && resumed)
        {
            onFakePause();
            resumed = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        // The hint can arrive before the view exists; dispatchVisibility then returns early, and
        // the later onViewCreated call catches up.
        super.setUserVisibleHint(isVisibleToUser);
        dispatchVisibility();
    }

    public abstract void lazyLoad();

    public void onFakePause()
    {
        Logger.logError(this.getClass().getSimpleName(), "fakePause");
    }

    public void onFakeResume()
    {
        Logger.logError(this.getClass().getSimpleName(), "fakeResume");
    }

    /**
     * For example, an off-screen page is created with the hint false and nothing happens; a swipe
     * to it sets the hint true, which runs lazyLoad and then onFakeResume; a swipe away calls
     * onFakePause.
     */
    public final void dispatchVisibility()
    {
        if (!viewCreated)
            return;
        if (getUserVisibleHint())
        {
            if (!lazyLoaded)
            {
                lazyLoad();
                // Set only after lazyLoad returns, so a lazyLoad that throws is tried again on the
                // next dispatch.
                lazyLoaded = true;
            }
            if (!resumed)
            {
                onFakeResume();
                resumed = true;
            }
        } else
        {
            if (lazyLoaded && resumed)
            {
                onFakePause();
                resumed = false;
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        viewCreated = false;
        lazyLoaded = false;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        viewCreated = false;
        lazyLoaded = false;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
    }

    public abstract int getLayoutRes();

    /**
     * Searches inside rootView from onCreateView, so calling it before the view is created throws
     * a NullPointerException.
     */
    public <T extends View> T findView(int res)
    {
        return getRootView().findViewById(res);
    }

    public View getRootView()
    {
        return rootView;
    }
}
