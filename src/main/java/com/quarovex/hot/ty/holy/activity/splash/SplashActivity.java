package com.quarovex.hot.ty.holy.activity.splash;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quarovex.hot.ty.holy.MainActivity;
import com.quarovex.hot.ty.holy.activity.start.StartActivity;
import com.quarovex.hot.ty.holy.activity.welcome.WelcomeActivity;

import app.helper.PreferenceStore;
import app.stats.AccountManager;

public class SplashActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        openNext();
    }

    public void openNext()
    {
        Class<?> next;
        if (!PreferenceStore.getInstance().getBoolean("key_app_splash", false))
        {
            next = WelcomeActivity.class;
        } else if (AccountManager.getInstance().canSkipStart())
        {
            next = MainActivity.class;
        } else
        {
            next = StartActivity.class;
        }
        startActivity(new Intent(this, next));
        finish();
    }
}
