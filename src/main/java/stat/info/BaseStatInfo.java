/*
 * Base for statistics records. Its constructor calls the product, device and app lookups with the
 * given Context, and formatTimestamp renders the current instant at a fixed offset.
 */
package stat.info;

import android.content.Context;
import android.text.format.Time;

import app.stats.AppUtils;
import app.util.device.DeviceInfo;
import com.quarovex.hot.ty.holy.statistics.api.StatManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class BaseStatInfo {

	static {
		// Runs once when the class loads, creating an android.text.format.Time instance.
		new Time();
	}

	public BaseStatInfo(Context context) {
		String productId = StatManager.getInstance().getProductId();
		String uuid = DeviceInfo.getDeviceId(context);
		String simOperatorCountry = DeviceInfo.getSimCountryCode(context);
		String appVersionCode = String.valueOf(DeviceInfo.getVersionCode(context));
		String appVersionName = DeviceInfo.getVersionName(context);
		String imei = DeviceInfo.getImei(context);
		String appId = AppUtils.getStatId(context); 
		String deviceId = DeviceInfo.getDeviceId(context);
	}

	/**
	 * The format uses a fixed GMT+8 zone whatever the device setting, with milliseconds and a
	 * numeric offset such as +0800; Locale.ENGLISH keeps the digits and layout fixed.
	 */
	public static String formatTimestamp() {
		SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss.SSS Z", Locale.ENGLISH);
		dateTimeFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		return dateTimeFormat.format(new Date());
	}

}
