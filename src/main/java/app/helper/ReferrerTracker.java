/*
 * Classifies the user from the stored install referrer as a paid adwords user or nature, and
 * records the result through AccountManager. It does nothing once key_cochava_call_back is set or
 * while key_referrer is empty. A blacklist setting together with an ad depth of 0 forces nature;
 * otherwise the referrer is compared with fixed encoded values and with
 * AppConfig.user_type_string. Except on the blacklist path, it ends by telling App that the user
 * type changed.
 */
package app.helper;

import android.text.TextUtils;

import com.common.core.utils.CoreUtils;
import com.quarovex.hot.ty.holy.App;
import com.quarovex.hot.ty.holy.statistics.utils.AppConfig;
import com.quarovex.hot.ty.holy.statistics.utils.SharedPreferencesUtil;

import app.stats.AccountManager;

public class ReferrerTracker {
    public static void handleReferrer() {
        if (PreferenceStore.getInstance().getBoolean("key_cochava_call_back", false)) {
            return;
        }

        String referrer = PreferenceStore.getInstance().getString("key_referrer", "");
        if (TextUtils.isEmpty(referrer)) {
            return;
        }
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil("default_sharepreferences_file_name");
        // ad_deep_value defaults to -1 when unset, which never triggers the blacklist branch.
        int adDeep = sharedPreferencesUtil.getInt("ad_deep_value", -1);

        boolean matchesUserType = false;
        if (!TextUtils.isEmpty(AppConfig.user_type_string)) {
            try {
                // The setting is a semicolon list of substrings matched without case. For example,
                // "abc;;Xyz" gives abc, an empty token that is skipped, and Xyz, which matches a
                // referrer containing xyz.
                String[] userTypes = AppConfig.user_type_string.split(";");
                for (String userType : userTypes) {
                    if (!TextUtils.isEmpty(userType) && referrer.toLowerCase().contains(userType.toLowerCase())) {
                        matchesUserType = true;
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (AppConfig.google_use_black_list == 1 && adDeep == 0) {
            AccountManager.getInstance().setBuyUser(false);
            AccountManager.getInstance().setUserType("nature");
            // This path returns before onUserTypeChanged.
            return;
        } else {
            if ((referrer.equals(CoreUtils.decode("4F154D6287C8DFDBB023FF54C5AD04D11ABC1C89C468BD7B46934348B5F46BB53E8061FA9C0A895B2C81C6443340D9E8")) || referrer.contains(CoreUtils.decode("78121DD558F38F0D5222E47F29860A95")) || referrer.contains(CoreUtils.decode("86D636666D9D14961F5B7788002A106F"))) ||
                    matchesUserType) {
                PreferenceStore.getInstance().putBoolean("key_is_google_buy_user", true);
                // The paid branch sets the buy-user flag in preferences and does not call
                // AccountManager.setBuyUser.
                AccountManager.getInstance().setUserType("adwords");
            } else {
                AccountManager.getInstance().setBuyUser(false);
                AccountManager.getInstance().setUserType("nature");
            }
        }

         App.getInstance().onUserTypeChanged();
    }

}
