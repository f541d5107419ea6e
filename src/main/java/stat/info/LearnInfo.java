/*
 * Takes a snapshot of device, app and stored preference values when constructed. toEncodedRecord
 * joins them in a fixed comma-separated order, AES-encrypts the text with AesPasswordCipher and
 * wraps it in quotes; toString gives an unencrypted, labelled subset. Failures while collecting
 * are swallowed, so some fields can stay at defaults (null, 0, or "-1" for useCactus).
 */
package stat.info;

import android.content.Context;
import android.content.SharedPreferences;

import app.crypto.aes.AesPasswordCipher;
import app.stats.AccountManager;
import app.util.device.DeviceInfo;
import com.quarovex.hot.ty.holy.statistics.api.StatManager;
import com.quarovex.hot.ty.holy.statistics.utils.AppUtil;
import com.quarovex.hot.ty.holy.statistics.utils.SharedPreferencesUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class LearnInfo extends BaseStatInfo {

	public String 	uuid;
	public String 	appId;
	public String 	productId;
	public String 	appVersion;
	public String 	deviceModel;
	public String 	osVersion;
	public int		installDay;
	public int 	translateToConversion;
	public int		subscribeStatus;
	public String 	wifiIp;
	public String 	timeZone;
	public String 	timestamp;

	public String referrer;
	public String kochava;

	/**
	 * Stays "-1" if the preference reads below fail before this field is set.
	 */
	public String useCactus ="-1";
	public String referrerBroadcast;
	
	/**
	 * The outer catch takes every Throwable, so a failure leaves the fields read so far set and
	 * the rest at their defaults.
	 */
	public LearnInfo(Context context) {
		super(context);

		try {
			
			uuid = DeviceInfo.getDeviceId(context);
			appId = AccountManager.getInstance().getAppId();
			productId = StatManager.getInstance().getProductId() + "";
			deviceModel = android.os.Build.MODEL;
			osVersion = android.os.Build.VERSION.RELEASE;
			// Holds the version code, not the version name.
			appVersion = DeviceInfo.getVersionCode(context) + "";

			SharedPreferences sp = context.getSharedPreferences("profile_setting",Context.MODE_PRIVATE);
			installDay = AppUtil.getInstallDay();
			translateToConversion= SharedPreferencesUtil.get("profile_setting").getInt("translate_to_conversion", 0);
			
			wifiIp = "";

			TimeZone tz = TimeZone.getDefault();
			long rawOffsetMilis = tz.getRawOffset();
			// getRawOffset ignores daylight saving, and integer division truncates: 19800000 ms
			// (+5:30) gives 5, so "utc+5", and -12600000 ms (-3:30) gives -3.
			long rawOffsetHours = (rawOffsetMilis / 1000) / 3600;

			// Negative hours already carry their minus sign, so only positive ones need "+"; zero
			// gives "utc0".
			if (rawOffsetHours > 0) {
				timeZone = "utc+" + rawOffsetHours;
			} else {
				timeZone = "utc" + rawOffsetHours;
			}

			// Uses the device's default zone and no milliseconds, unlike
			// BaseStatInfo.formatTimestamp.
			timestamp = currentDateTime();

			// A failure here skips the remaining preference fields, but construction still
			// continues to the save below.
			try {
				subscribeStatus= SharedPreferencesUtil.get("common_preference").getInt("key_begin_subscribe_status", -1);
				referrer = SharedPreferencesUtil.get("common_preference").getString("key_referrer","");
				if (referrer == null)
					referrer  = "";
				// A null value becomes "" and the value is capped at 500 characters; a
				// 600-character referrer keeps its first 500.
				referrer = referrer.substring(0, Math.min(referrer.length(),500))  ;


				useCactus = SharedPreferencesUtil.get("common_preference").getInt("key_is_use_cactus",-1)  +"";
				
				referrerBroadcast = SharedPreferencesUtil.get("common_preference").getString("key_referrer_broadcast","");
				if (referrerBroadcast == null)
					referrerBroadcast  = "";
				referrerBroadcast = referrerBroadcast.substring(0, Math.min(referrerBroadcast.length(),500))  ;


				kochava = SharedPreferencesUtil.get("common_preference").getString("key_kochava","");
				if (kochava == null)
					kochava  = "";
				kochava =kochava .substring(0, Math.min(kochava.length(),500))  ;

			} catch (Exception e) {

			}
			// Each construction resets translate_to_network to 0, unless something earlier throws
			// out of the outer try.
			SharedPreferencesUtil.get("profile_setting").saveInt("translate_to_network", 0);
		}catch(Throwable  te){
		}


	}


	/**
	 * Formats the current time in the device's default zone.
	 */
	public static String currentDateTime() {
		SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
		return dateTimeFormat.format(new Date());
	}

	/**
	 * The source id is fetched on each call, not at construction, and a null field prints as
	 * "null".
	 */
	public String toEncodedRecord() {
		StringBuilder s = new StringBuilder();
		s.append("\"").append(uuid).append(",").append(appId).append(",")
		.append(productId).append(",").append(deviceModel).append(",")
		.append(osVersion).append(",").append(appVersion)
		.append(",").append(installDay).append(",")
		.append(translateToConversion)
		.append(",").append(subscribeStatus)
		.append(",").append(wifiIp).append(",").append(timeZone)
		.append(",").append(timestamp)
		.append(",").append(referrer).append(",").append(useCactus).append(",").append(referrerBroadcast).append(","+AccountManager.getInstance().getSourceId() ).append(","+ kochava ).append(",");
		// Every quote character is removed from the joined text before encryption, so values
		// containing quotes lose them.
		String r = s.toString().replace("\"", "");
		return "\"" + AesPasswordCipher.encrypt(r) + "\"";
	}

	/**
	 * Leaves out appId, referrer, kochava and the other later fields, and is not encrypted.
	 */
	public String toString() {
		StringBuilder s = new StringBuilder();
		s.append("LearnInfo {\n").append(" uuid='" + uuid + "'\n")
				.append(" cid='" + productId + "'\n")
				.append(" app_v='" + appVersion + "'\n")
				.append(" ssid=" + deviceModel + "\n")
				.append(" ip='" + osVersion + "'\n")
				.append(" nt=" + installDay + "\n").append(" is_t=" + translateToConversion + "\n")
				.append(" is_c=" + subscribeStatus + "\n")
				.append(" wip=" + wifiIp + "\n").append(" tz=" + timeZone + "\n")
				.append(" ts=" + timestamp + "\n").append("}");
		return s.toString();
	}
}
