/*
 * Base for the app's screens. Its final onCreate locks portrait on every API level except 26, then
 * runs onPreInit, sets the content view, creates the main-thread handler and calls initViews.
 * Last, it registers a HomeKeyWatcher that finishes the activity on home or recent-apps.
 * Subclasses supply getLayoutId and initViews and may override createContentView, onPreInit or
 * onHandleMessage. Setting layoutEnabled to false in onPreInit skips the layout, handler and
 * initViews steps, and onDestroy unregisters the watcher.
 */
package com.quarovex.hot.ty.holy.common;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.stats.HomeKeyWatcher;

public abstract class BaseActivity extends AppCompatActivity
{
    /**
     * Created by initHandler only when layoutEnabled is true, so it stays null otherwise and
     * subclasses must check it before posting.
     */
    public Handler handler;
    public boolean layoutEnabled = true;

    public HomeKeyWatcher homeKeyWatcher = null;

    public abstract int getLayoutId();

    @Nullable
    public View createContentView()
    {
        return null;
    }

    public abstract void initViews();

    public void onPreInit()
    {

    }

    public void onHandleMessage(@NonNull Message message)
    {

    }

    public final void initHandler()
    {
        if (handler == null)
        {
            // Bound to the main looper, so onHandleMessage runs on the UI thread whichever thread
            // sent the message.
            handler = new Handler(getMainLooper())
            {
                @Override
                public void handleMessage(@NonNull Message msg)
                {
                    onHandleMessage(msg);
                }
            };
        }
    }

    public final void initHomeKeyWatcher()
    {
        try
        {
            homeKeyWatcher = new HomeKeyWatcher(this, new HomeKeyWatcher.HomeKeyListener()
            {
                @Override
                public void onHome()
                {
                    try
                    {
                        // 当home键 finish一下页面
                        BaseActivity.this.finish();
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onRecentApps()
                {
                    try
                    {
                        // 当recent键 finish一下页面
                        BaseActivity.this.finish();
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onLock()
                {
                }
            });
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState)
    {
        // VERSION_CODES.O is API 26, the single version left without the portrait lock; the
        // request is made before super.onCreate.
        if (android.os.Build.VERSION.SDK_INT != Build.VERSION_CODES.O)
        {
            // 除8.0外强制竖屏
            //noinspection ResourceType
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        onPreInit();
        if (layoutEnabled)
        {
            // createContentView runs twice when it returns a view, so an override that builds a
            // new view on each call has its first result discarded.
            if (createContentView() != null)
            {
                setContentView(createContentView());
            } else
            {
                setContentView(getLayoutId());
            }
            initHandler();
            initViews();
        }
        // Registered even when layoutEnabled is false; if construction throws, homeKeyWatcher
        // stays null, which onDestroy checks for.
        initHomeKeyWatcher();
    }

    @Override
    public void onDestroy()
    {
        try
        {
            if (homeKeyWatcher != null)
                homeKeyWatcher.unregister();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
