/*
 * Sends analytics events to Flurry, with a queue for events raised before the attribution flag is
 * set. Each method builds a parameter map and adds a normalized user_type. Then, under one lock,
 * it either sends every queued event followed by the new one, or stores the new one as a PlayData
 * row with the current time. Once the preference key_cochava_call_back is true, the next event
 * flushes the whole queue, and each replayed event gets the user type current at that moment. The
 * three methods differ only in taking one, two or four name/value pairs.
 */
package app.analytics;

import android.text.TextUtils;

import com.flurry.android.FlurryAgent;

import app.db.PlayData;
import app.db.manager.RecordDbHelper;
import app.helper.Logger;
import app.helper.PreferenceStore;
import app.stats.AccountManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventLogger {
    /**
     * Serializes the flag check, replay and delete, so two callers cannot both replay the same
     * queued rows.
     */
    public static final Object lock = new Object();

    public static void logEvent(String eventName, String paramName1, String paramValue1) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put(paramName1, paramValue1);

            // User types are matched without case: null or empty becomes nature, fb stays fb,
            // adwords becomes adw and test stays test. Any other value passes through unchanged,
            // so Organic stays Organic.
            String userType = AccountManager.getInstance().getUserType();
            if (TextUtils.isEmpty(userType)) {
                userType = "nature";
            } else {
                if (userType.toLowerCase().equals("fb")) {
                    userType = "fb";
                } else if (userType.toLowerCase().equals("adwords")) {
                    userType = "adw";
                } else if (userType.toLowerCase().equals("test")) {
                    userType = "test";
                }
            }
            map.put("user_type", userType);

            synchronized (lock) {
                // Until the attribution callback has arrived, events are only stored
                boolean hasCochavaCallBack = PreferenceStore.getInstance().getBoolean("key_cochava_call_back", false);
                if (hasCochavaCallBack) {
                    // The queue is read in full, and each row is sent with its pairs plus
                    // user_type, which rows do not store.
                    List<PlayData> playDataList = RecordDbHelper.loadPlayData();
                    for (PlayData item : playDataList) {
                        Map<String, String> itemMap = new HashMap<>();
                        itemMap.put(item.getParamName1(), item.getParamValue1());
                        // Pair 1 and every non-empty pair among 2 to 4 are replayed.
                        if (!TextUtils.isEmpty(item.getParamName2()) && !TextUtils.isEmpty(item.getParamValue2())) {
                            itemMap.put(item.getParamName2(), item.getParamValue2());
                        }
                        if (!TextUtils.isEmpty(item.getParamName3()) && !TextUtils.isEmpty(item.getParamValue3())) {
                            itemMap.put(item.getParamName3(), item.getParamValue3());
                        }
                        if (!TextUtils.isEmpty(item.getParamName4()) && !TextUtils.isEmpty(item.getParamValue4())) {
                            itemMap.put(item.getParamName4(), item.getParamValue4());
                        }

                        itemMap.put("user_type", userType);
                        FlurryAgent.logEvent(item.getEventName(), itemMap);
                    }

                    // The new event goes after the replayed ones, so queued events reach Flurry
                    // ahead of it.
                    FlurryAgent.logEvent(eventName, map);
                    // The replayed events leave the queue only after every item has been logged.
                    RecordDbHelper.deletePlayDataList(playDataList);
                } else {
                    // Unused pairs are stored as empty strings, which replay skips.
                    PlayData playData = new PlayData(System.currentTimeMillis(), eventName, paramName1, paramValue1, "", "", "", "", "", "");
                    RecordDbHelper.savePlayData(playData);
                }
            }
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
    }

    /**
     * Two-pair form; the queued row keeps both pairs.
     */
    public static void logEventWithExtra(String eventName, String paramName1, String paramValue1, String paramName2, String paramValue2) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put(paramName1, paramValue1);
            // A duplicate name overwrites the first pair's value in the map: names a and a with
            // values 1 and 2 send a=2.
            map.put(paramName2, paramValue2);
            String userType = AccountManager.getInstance().getUserType();
            if (TextUtils.isEmpty(userType)) {
                userType = "nature";
            } else {
                if (userType.toLowerCase().equals("fb")) {
                    userType = "fb";
                } else if (userType.toLowerCase().equals("adwords")) {
                    userType = "adw";
                } else if (userType.toLowerCase().equals("test")) {
                    userType = "test";
                }
            }
            map.put("user_type", userType);

            synchronized (lock) {
                // The flag is read inside the lock, so the choice between sending and queuing and
                // the queue update happen together.
                boolean hasCochavaCallBack = PreferenceStore.getInstance().getBoolean("key_cochava_call_back", false);
                if (hasCochavaCallBack) {
                    // With an empty queue, only the current event is sent.
                    List<PlayData> playDataList = RecordDbHelper.loadPlayData();
                    for (PlayData item : playDataList) {
                        Map<String, String> itemMap = new HashMap<>();
                        itemMap.put(item.getParamName1(), item.getParamValue1());
                        if (!TextUtils.isEmpty(item.getParamName2()) && !TextUtils.isEmpty(item.getParamValue2())) {
                            itemMap.put(item.getParamName2(), item.getParamValue2());
                        }
                        if (!TextUtils.isEmpty(item.getParamName3()) && !TextUtils.isEmpty(item.getParamValue3())) {
                            itemMap.put(item.getParamName3(), item.getParamValue3());
                        }
                        if (!TextUtils.isEmpty(item.getParamName4()) && !TextUtils.isEmpty(item.getParamValue4())) {
                            itemMap.put(item.getParamName4(), item.getParamValue4());
                        }

                        itemMap.put("user_type", userType);
                        FlurryAgent.logEvent(item.getEventName(), itemMap);
                    }

                    FlurryAgent.logEvent(eventName, map);
                    RecordDbHelper.deletePlayDataList(playDataList);
                } else {
                    PlayData playData = new PlayData(System.currentTimeMillis(), eventName, paramName1, paramValue1, paramName2, paramValue2, "", "", "", "");
                    RecordDbHelper.savePlayData(playData);
                }
            }
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
    }

    /**
     * Four-pair form, used by the ad listeners for page, source, type and interaction. When sent
     * directly, every pair goes into the map even if empty, unlike a replayed copy.
     */
    public static void logEventWithDetails(String eventName, String paramName1, String paramValue1,
                                           String paramName2, String paramValue2, String paramName3, String paramValue3,
                                           String paramName4, String paramValue4) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put(paramName1, paramValue1);
            map.put(paramName2, paramValue2);
            map.put(paramName3, paramValue3);
            map.put(paramName4, paramValue4);
            // The user type is read on every call, so an update through AccountManager, such as
            // the one ReferrerTracker makes, applies to the next event and to every row it
            // replays.
            String userType = AccountManager.getInstance().getUserType();
            if (TextUtils.isEmpty(userType)) {
                userType = "nature";
            } else {
                if (userType.toLowerCase().equals("fb")) {
                    userType = "fb";
                } else if (userType.toLowerCase().equals("adwords")) {
                    userType = "adw";
                } else if (userType.toLowerCase().equals("test")) {
                    userType = "test";
                }
            }
            map.put("user_type", userType);

            synchronized (lock) {
                boolean hasCochavaCallBack = PreferenceStore.getInstance().getBoolean("key_cochava_call_back", false);
                if (hasCochavaCallBack) {
                    List<PlayData> playDataList = RecordDbHelper.loadPlayData();
                    for (PlayData item : playDataList) {
                        Map<String, String> itemMap = new HashMap<>();
                        itemMap.put(item.getParamName1(), item.getParamValue1());
                        if (!TextUtils.isEmpty(item.getParamName2()) && !TextUtils.isEmpty(item.getParamValue2())) {
                            itemMap.put(item.getParamName2(), item.getParamValue2());
                        }
                        if (!TextUtils.isEmpty(item.getParamName3()) && !TextUtils.isEmpty(item.getParamValue3())) {
                            itemMap.put(item.getParamName3(), item.getParamValue3());
                        }
                        if (!TextUtils.isEmpty(item.getParamName4()) && !TextUtils.isEmpty(item.getParamValue4())) {
                            itemMap.put(item.getParamName4(), item.getParamValue4());
                        }

                        itemMap.put("user_type", userType);
                        FlurryAgent.logEvent(item.getEventName(), itemMap);
                    }

                    FlurryAgent.logEvent(eventName, map);
                    RecordDbHelper.deletePlayDataList(playDataList);
                } else {
                    // Queued with all four pairs; a later replay sends each non-empty one.
                    PlayData playData = new PlayData(System.currentTimeMillis(), eventName, paramName1, paramValue1,
                            paramName2, paramValue2, paramName3, paramValue3, paramName4, paramValue4);
                    RecordDbHelper.savePlayData(playData);
                }
            }
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
    }

}
