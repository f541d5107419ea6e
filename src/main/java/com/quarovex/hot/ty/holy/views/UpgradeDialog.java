/*
 * Shows an upgrade prompt whose message, type and target package come from a semicolon-separated
 * string that parseUpgradeInfo stores in static fields. Those fields must be set before the
 * dialog's view is created: onCreateView reads upgradeMessage and upgradeType, and the update
 * button reads packageName when clicked. The update button opens the package's store listing in
 * the store app, or in a browser when no app can handle it.
 */
package com.quarovex.hot.ty.holy.views;

import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.quarovex.hot.ty.holy.App;
import com.quarovex.hot.ty.holy.R;

public class UpgradeDialog extends DialogFragment {

    public interface UpgradeDismissListener {
        void onDismiss();
    }

    public UpgradeDismissListener dismissListener;
    public TextView updateButton;
    public TextView laterButton;
    public TextView messageText;

    /**
     * Static, so shared by every instance. It is "1" until parseUpgradeInfo sets it, and the value
     * "3" hides the later button.
     */
    public static String upgradeType = "1";
    public static String upgradeMessage;
    public static String packageName;

    /**
     * Expects at least four fields separated by ';': a number, the type, the message and the
     * package; any extra fields are ignored. Field 0 is only checked to be numeric, so "2;3;New
     * version;com.example.app" gives type "3", message "New version" and package
     * "com.example.app". Null, empty, short or non-numeric input leaves all three fields
     * unchanged, because the parse runs before any assignment and exceptions are printed and
     * swallowed.
     */
    public static void parseUpgradeInfo(String upgradeInfo) {
        String[] info;

        try {
            if (upgradeInfo != null && !upgradeInfo.equals("")) {
                info = upgradeInfo.split(";");
                if (info != null && info.length >= 4) {
                    Integer.parseInt(info[0]);
                    upgradeType = info[1];
                    upgradeMessage = info[2];
                    packageName = info[3];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setupClickListeners() {
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before launching, so the dismiss listener fires whichever intent path
                // then runs.
                dismiss();

                Intent intent = new Intent();

                try {
                    // Open the listing in the Play Store app
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=" + packageName));
                    intent.setPackage("com.android.vending");
                    // NEW_TASK is required because the activity is started from the application
                    // context, not from an activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    App.getContext().startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    // No Play Store app: open the listing in the browser
                    intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    App.getContext().startActivity(intent);
                }
            }
        });

        laterButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        final View root = inflater.inflate(R.layout.upgrade_dialog_v3, null);
        updateButton = root.findViewById(R.id.submit_card);
        laterButton = root.findViewById(R.id.hint_card);
        messageText = root.findViewById(R.id.upgrade_info_text);

        // Keeps the layout's own text when no message was parsed.
        if (upgradeMessage != null && !upgradeMessage.equals("")) {
            messageText.setText(upgradeMessage);
        }

        // Type "3" removes the later button, leaving update as the only button shown.
        if (upgradeType != null && upgradeType.equals("3")) {
            laterButton.setVisibility(View.GONE);
        }

        setupClickListeners();

        return root;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public void onResume() {
        // A transparent window background means only the inflated layout is drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        super.onResume();
    }

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
    }
}
