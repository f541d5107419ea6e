package com.quarovex.hot.ty.holy.activity.splash;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quarovex.hot.ty.holy.MainActivity;
import com.quarovex.hot.ty.holy.activity.start.StartActivity;
import com.quarovex.hot.ty.holy.activity.welcome.WelcomeActivity;
import com.quarovex.hot.ty.holy.statistics.utils.AppConfig;

import app.api.provider.service.impl.ServerConfigRepository;

import app.helper.PreferenceStore;
import app.stats.AccountManager;
import app.util.device.LocationPrefs;

/**
 * Looks up the device's address, then hands over to the first screen the user should see.
 */
public class SplashActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // openNext runs on success and on error alike, so the splash never stays up.
        new ServerConfigRepository().getIp().subscribe(ip -> {
            // Only a successful reply is stored; on error AppConfig keeps its empty location.
            AppConfig.setLocation(ip);
            LocationPrefs.getInstance().setLastIp(this, ip.getIp());
            LocationPrefs.getInstance().setCountryCode(this, ip.getCountry());
            openNext();
        }, error -> openNext());
    }

    public void openNext()
    {
        Class<?> next;
        // The flag stays false until the welcome screens have been walked, so a first launch
        // always goes there.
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
        // Finishing keeps the splash out of the back stack.
        finish();
    }
}
