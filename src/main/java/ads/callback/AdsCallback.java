/*
 * Callback for one ad request, reporting a status update, an error message or a final result, each
 * paired with its AdsRequest.
 */
package ads.callback;

import com.quarovex.hot.ty.holy.statistics.repository.beans.AdsStatus;
import com.quarovex.hot.ty.holy.statistics.utils.AdsRequest;

public interface AdsCallback {
	void onAdsStatus(AdsRequest adsRequest, AdsStatus ads_status);

	void onAdsError(AdsRequest adsRequest, String errString);

	void onAdsResult(AdsRequest adsRequest, AdsStatus ads_status);
}
