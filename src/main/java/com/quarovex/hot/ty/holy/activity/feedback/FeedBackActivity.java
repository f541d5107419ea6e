package com.quarovex.hot.ty.holy.activity.feedback;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.quarovex.hot.ty.holy.R;
import com.quarovex.hot.ty.holy.common.BaseActivity;

import java.io.IOException;
import java.util.Map;

import app.net.builder.HttpRequests;
import app.net.client.ServiceFactory;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Sends the user's feedback text.
 */
public class FeedBackActivity extends BaseActivity {
    public EditText feedbackInput;

    public static Intent newIntent(Context context) {
        return new Intent(context, FeedBackActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initViews() {
        feedbackInput = findViewById(R.id.feedback_input);
        findViewById(R.id.feedback_send).setOnClickListener(v -> send());
    }

    public void send() {
        String text = feedbackInput.getText().toString().trim();
        // Empty or whitespace-only text is refused, and no request is sent.
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(this, R.string.feedback_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("text", text);
        HttpRequests.post(ServiceFactory.endpoint("feedback"), body.toString(), Map.of(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp calls back on a background thread, so UI work goes through runOnUiThread.
                runOnUiThread(() -> Toast.makeText(FeedBackActivity.this, R.string.feedback_failed, Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Read before closing; only a 2xx status counts as sent.
                boolean sent = response.isSuccessful();
                // The body isn't needed; closing it releases the connection.
                response.close();
                runOnUiThread(() -> {
                    Toast.makeText(FeedBackActivity.this, sent ? R.string.feedback_thanks : R.string.feedback_failed, Toast.LENGTH_SHORT).show();
                    // The screen closes only after a success; on failure the text stays for
                    // another try.
                    if (sent) {
                        finish();
                    }
                });
            }
        });
    }
}
