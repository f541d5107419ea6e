package app.stats;

import com.quarovex.hot.ty.holy.App;

import java.util.UUID;

import app.helper.PreferenceStore;

/**
 * The install's account facts, kept in PreferenceStore.
 */
public class AccountManager {
    public static AccountManager instance;

    public static AccountManager getInstance() {
        if (instance == null) {
            synchronized (AccountManager.class) {
                if (instance == null)
                    instance = new AccountManager();
            }
        }
        return instance;
    }

    public String getUserType() {
        return PreferenceStore.getInstance().getString("key_user_type", "");
    }

    public void setUserType(String userType) {
        PreferenceStore.getInstance().putString("key_user_type", userType);
    }

    public void setSource(String source) {
        PreferenceStore.getInstance().putString("key_source", source);
    }

    /**
     * Reads key_source, the value setSource stores.
     */
    public String getSourceId() {
        return PreferenceStore.getInstance().getString("key_source", "");
    }

    public void setActive(boolean active) {
        PreferenceStore.getInstance().putBoolean("key_active", active);
    }

    public void setBuyUser(boolean buyUser) {
        PreferenceStore.getInstance().putBoolean("key_is_google_buy_user", buyUser);
    }

    /**
     * Reads the same key setBuyUser writes, so only a stored buy user can skip the start.
     */
    public boolean canSkipStart() {
        return PreferenceStore.getInstance().getBoolean("key_is_google_buy_user", false);
    }

    /**
     * Made on the first call, then kept.
     */
    public String getUserId() {
        String userId = PreferenceStore.getInstance().getString("key_user_id", "");
        // An empty stored id counts as none, so the default "" leads to a new id.
        if (userId.isEmpty()) {
            // A random UUID of 36 characters; it lasts only as long as the stored preferences do.
            userId = UUID.randomUUID().toString();
            PreferenceStore.getInstance().putString("key_user_id", userId);
        }
        return userId;
    }

    public String getAppId() {
        // The package name, so the same on every install of this app.
        return App.getContext().getPackageName();
    }
}
