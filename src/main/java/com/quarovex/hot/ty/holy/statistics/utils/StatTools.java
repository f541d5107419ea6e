package com.quarovex.hot.ty.holy.statistics.utils;

import android.content.Context;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.helper.PreferenceStore;
import app.net.builder.HttpRequests;
import app.net.client.ServiceFactory;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import stat.db.LibDbManager;
import stat.info.BaseStatInfo;
import stat.info.LearnInfo;
import stat.info.LibRecord;

/**
 * Uploads the device and install statistics, at most once in 8 hours.
 */
public class StatTools {
    public static final int PTL_LEARN = 1;

    /**
     * Stamps the time before uploading, so a failed upload also waits the full 8 hours before the
     * next try.
     */
    public static void uploadData8Hours(Context context) {
        long last = PreferenceStore.getInstance().getLong("key_upload_data_time", 0);
        // 8 hours is 28,800,000 ms; a clock set backwards gives a negative gap and also returns
        // here.
        if (System.currentTimeMillis() - last < TimeUnit.HOURS.toMillis(8)) {
            return;
        }
        PreferenceStore.getInstance().putLong("key_upload_data_time", System.currentTimeMillis());
        try {
            LibDbManager manager = LibDbManager.getInstance(context);
            // The new record joins any left over from earlier failed uploads, and all of them are
            // sent together.
            manager.insertRecords(List.of(new LibRecord(PTL_LEARN, new LearnInfo(context).toEncodedRecord(), BaseStatInfo.formatTimestamp())));
            List<LibRecord> records = manager.queryRecords(PTL_LEARN);
            HttpRequests.post(ServiceFactory.endpoint("stats"), new Gson().toJson(records), Map.of(), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // On failure the records stay in the database and go out with the next upload.
                    e.printStackTrace();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (response.isSuccessful()) {
                            // Deletes exactly the list that was sent; records added meanwhile stay
                            // for the next upload.
                            manager.deleteRecords(records);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Closed on every path so the connection is freed.
                        response.close();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
