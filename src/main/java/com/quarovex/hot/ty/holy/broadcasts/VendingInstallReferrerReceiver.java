/*
 * Handles an install-referrer broadcast. handleReferrer reads the referrer extra, matches it
 * against three indexed StringDecryptor strings, records the outcome in AccountManager and
 * PreferenceStore, and stores the raw referrer. It then triggers StatTools and ReferrerTracker
 * and, when a stored flag allows, logs an event bucketed by the seconds elapsed since a stored
 * time. onReceive always passes true, so broadcasts store the referrer under index 7; a caller
 * that passes false stores it under index 8.
 */
package com.quarovex.hot.ty.holy.broadcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;

import com.common.core.utils.CoreUtils;
import com.quarovex.hot.ty.holy.statistics.utils.StatTools;

import app.stats.AccountManager;
import app.analytics.EventLogger;
import app.helper.Logger;
import app.helper.PreferenceStore;
import app.helper.ReferrerTracker;

import obf.text.codec.StringDecryptor;

public class VendingInstallReferrerReceiver extends BroadcastReceiver
{
    // 预先调用字符串解码
    static
    {
        StringDecryptor.decrypt(31);
        StringDecryptor.decrypt(32);
        StringDecryptor.decrypt(33);
        StringDecryptor.decrypt(34);
        StringDecryptor.decrypt(35);
    }

    public void handleReferrer(Context context, Intent intent, boolean useKeyPrimary)
    {
        // Intents without an action are ignored, and the whole body is wrapped so that a failure
        // in any store, stats or logger call only prints a stack trace.
        if (intent != null && intent.getAction() != null)
        {
            try
            {
                String referrer = intent.getStringExtra(StringDecryptor.decrypt(0));
                // A null referrer falls to the else branch: the account is set inactive with the
                // index 6 source, and the null is still passed to putString below.
                if (referrer != null && (referrer.equals(CoreUtils.decode(StringDecryptor.decrypt(1))) || referrer.contains(CoreUtils.decode(StringDecryptor.decrypt(2))) || referrer.contains(CoreUtils.decode(StringDecryptor.decrypt(3)))))
                {
                    PreferenceStore.getInstance().putBoolean(StringDecryptor.decrypt(4), true);
                    AccountManager.getInstance().setSource(StringDecryptor.decrypt(5));
                } else
                {
                    AccountManager.getInstance().setActive(false);
                    AccountManager.getInstance().setSource(StringDecryptor.decrypt(6));
                }
                if (useKeyPrimary)
                {
                    PreferenceStore.getInstance().putString(StringDecryptor.decrypt(7), referrer);
                } else
                {
                    PreferenceStore.getInstance().putString(StringDecryptor.decrypt(8), referrer);
                }
                StatTools.uploadData8Hours(context);
                ReferrerTracker.handleReferrer();
                // The timing event runs only when the boolean under index 9 is true (true if
                // absent) and the long under index 10 falls on today's date; the block ends by
                // setting the boolean under index 30 to false.
                if (PreferenceStore.getInstance().getBoolean(StringDecryptor.decrypt(9), true) && DateUtils.isToday(PreferenceStore.getInstance().getLong(StringDecryptor.decrypt(10), 0L)))
                {
                    // Whole seconds since the time stored under index 11; the cast truncates, so
                    // for example 7,900 ms gives 7.
                    int startedSeconds = (int) ((System.currentTimeMillis() - PreferenceStore.getInstance().getLong(StringDecryptor.decrypt(11), 0L)) / 1000);
                    Logger.logError(StringDecryptor.decrypt(12), StringDecryptor.decrypt(13) + startedSeconds + StringDecryptor.decrypt(14));
                    // The ranges are tested in ascending order and each value takes the first
                    // match: under 4, 4–5, 6–7, 8–9, then 10 or more. A value of 7 gets the third
                    // event, and a negative value from a later stored time gets the first.
                    if (startedSeconds < 4)
                    {
                        EventLogger.logEvent(StringDecryptor.decrypt(15), StringDecryptor.decrypt(16), StringDecryptor.decrypt(17));
                    } else if (startedSeconds < 6)
                    {
                        EventLogger.logEvent(StringDecryptor.decrypt(18), StringDecryptor.decrypt(19), StringDecryptor.decrypt(20));
                    } else if (startedSeconds < 8)
                    {
                        EventLogger.logEvent(StringDecryptor.decrypt(21), StringDecryptor.decrypt(22), StringDecryptor.decrypt(23));
                    } else if (startedSeconds < 10)
                    {
                        EventLogger.logEvent(StringDecryptor.decrypt(24), StringDecryptor.decrypt(25), StringDecryptor.decrypt(26));
                    } else
                    {
                        EventLogger.logEvent(StringDecryptor.decrypt(27), StringDecryptor.decrypt(28), StringDecryptor.decrypt(29));
                    }
                    PreferenceStore.getInstance().putBoolean(StringDecryptor.decrypt(30), false);
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        handleReferrer(context, intent, true);
    }
}
