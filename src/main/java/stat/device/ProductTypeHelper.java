/*
 * Maps the account app id to a product type code: 2 or 4 when it matches one of two looked-up
 * strings, otherwise 1, including when the id is null or empty.
 */
package stat.device;

import android.text.TextUtils;

import app.stats.AccountManager;
import strings.table.data.StringLookup;

public class ProductTypeHelper {
    public static int getProductType() {
        String appId = AccountManager.getInstance().getAppId();
        if (!TextUtils.isEmpty(appId)) {
            // The app id is lowercased before comparing, so only lowercase lookup strings can
            // match.
            if (appId.toLowerCase().equals(StringLookup.lookup(91))) {
                return 2;
            }
            if (appId.toLowerCase().equals(StringLookup.lookup(92))) {
                return 4;
            }
            return 1;
        }
        return 1;
    }
}
