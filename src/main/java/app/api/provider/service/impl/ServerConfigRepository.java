/*
 * Implements the configuration calls. It builds request bodies from device info, session time,
 * account id and location, and sends them through the shared config proxy from ServiceLocator.
 * Every call subscribes on the io scheduler and delivers on the Android main thread. Server list
 * and sense status share one BodyServerConfig shape and unwrap their responses, turning a non-200
 * code into an empty list or map rather than an error. getServerTime builds a signed form map
 * instead, and the remaining calls pass the response object straight through.
 */
package app.api.provider.service.impl;

import android.text.TextUtils;

import com.common.core.utils.CoreUtils;
import com.google.gson.Gson;
import com.quarovex.hot.ty.holy.App;
import com.quarovex.hot.ty.holy.repository.beans.BodyAdCheck;
import com.quarovex.hot.ty.holy.repository.beans.BodyBlackList;
import com.quarovex.hot.ty.holy.repository.beans.BodyServerConfig;
import com.quarovex.hot.ty.holy.repository.beans.ResponseAdCheck;
import com.quarovex.hot.ty.holy.repository.beans.ResponseAdSetting;
import com.quarovex.hot.ty.holy.repository.beans.ResponseIp;
import com.quarovex.hot.ty.holy.repository.beans.ResponseServerBean;
import com.quarovex.hot.ty.holy.repository.beans.ResponseServerTime;
import com.quarovex.hot.ty.holy.statistics.repository.beans.SenseStatus;
import com.quarovex.hot.ty.holy.statistics.utils.AppConfig;
import com.quarovex.hot.ty.holy.thirdlib.repository.beans.BodyEmpty;

import app.api.provider.ServiceLocator;
import app.api.provider.service.ConfigApi;
import app.crypto.aes.AesPasswordCipher;
import app.crypto.aes.Md5Hasher;
import app.helper.ApiKeys;
import app.stats.AccountManager;
import app.util.device.DeviceInfo;
import app.util.device.LocationPrefs;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServerConfigRepository implements ConfigApi {
    /**
     * code 为 200 时返回服务器列表，否则返回空列表
     */
    @Override
    public Observable<List<ResponseServerBean>> getServerList(String ispName, String ip) {
        int versionCode = DeviceInfo.getVersionCode(App.getContext());
        String versionName = DeviceInfo.getVersionName(App.getContext());
        String deviceId = DeviceInfo.getDeviceId(App.getContext());
        long sessionTime = AppConfig.getSessionTime();
        // The caller's IP and the user id are encrypted with AesPasswordCipher before they go into
        // the body. ispName is sent as given.
        String encryptIp = AesPasswordCipher.encrypt(ip);
        String userId = AesPasswordCipher.encrypt(AccountManager.getInstance().getUserId());
        BodyServerConfig config = new BodyServerConfig(
                502L, deviceId, versionCode, versionName
                , ispName, encryptIp, userId, sessionTime
        );

        return ServiceLocator.configApi()
                .fetchServerConfig(CoreUtils.a("39F848238ABB34CF5E4F196D30BDC19B2D3DFD8ACFD5221E65F1F03C4E2CA55D474D35924F6D217727E2482A5882A7DB11C33B6C7275132A3E6E5680A13EE5DA"), config)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(responseServerConfig -> {
                    // Only code 200 yields the results field. For example, code 500 gives an empty
                    // list, so subscribers get onNext with no servers rather than onError.
                    if (responseServerConfig.code == 200) {
                        return responseServerConfig.results;
                    }
                    // Collections.emptyList is immutable, so a caller that wants to add entries
                    // must copy it first.
                    return Collections.<ResponseServerBean>emptyList();
                });
    }

    @Override
    public Observable<ResponseAdCheck> getAdCheck() {
        // The ad check sends only the IP taken from AppConfig's current location.
        return ServiceLocator.configApi()
                .checkAd(CoreUtils.a("42E9EAFFDB1A6FFF581C51C84B1817A3F07B57AAB46418A1BB01C25D2BDE2083684EE92A8B1EF1E060E5E0D8D96796FBE7EB1DFBE376F53113F4F0A4DFAB4868")
                        , new BodyAdCheck(AppConfig.getLocation().getIp()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<ResponseServerTime> getServerTime() {
        // Form map: mode and type are sent as "0" along with an app key. The device fields are
        // nested under data inside a separate body map.
        Map<String, String> map = new HashMap<>();
        map.put(CoreUtils.a(ApiKeys.PARAM_MODE), "0");
        map.put(CoreUtils.a(ApiKeys.PARAM_TYPE), "0");
        map.put(CoreUtils.a(ApiKeys.PARAM_APP_KEY), CoreUtils.a("836C61029A0492979A69F2038EC14F43"));
        Gson gson = new Gson();
        Map<String, Object> body = new HashMap<>();
        Map<String, Object> data = new HashMap<>();
        data.put(CoreUtils.a(ApiKeys.PARAM_PLATFORM), "2");
        data.put(CoreUtils.a(ApiKeys.PARAM_DEVICE_ID), DeviceInfo.getDeviceId(App.getContext()));
        // The app id is the same 502 used in the other bodies, sent here as a string, while the
        // version code stays a number.
        data.put(CoreUtils.a(ApiKeys.PARAM_APP_ID), String.valueOf(502));
        data.put(CoreUtils.a(ApiKeys.PARAM_VERSION_CODE), DeviceInfo.getVersionCode(App.getContext()));
        data.put(CoreUtils.a(ApiKeys.PARAM_VERSION_NAME), DeviceInfo.getVersionName(App.getContext()));
        data.put(CoreUtils.a(ApiKeys.PARAM_COUNTRY), LocationPrefs.getInstance().getCountryCode(App.getContext()));
        body.put(CoreUtils.a(ApiKeys.PARAM_DATA), data);
        // The signature is the MD5 of the JSON body wrapped between the same prefix and suffix.
        // The signature and the body field come from two separate toJson calls, and they match
        // because Gson serialises the same unchanged HashMap to the same text both times.
        map.put(CoreUtils.a(ApiKeys.PARAM_SIGN), Md5Hasher.hash(CoreUtils.a("B395E2C759248209845763E4F13A8F44") + gson.toJson(body) + CoreUtils.a("B395E2C759248209845763E4F13A8F44")));
        // The body is sent as a JSON string field, not a nested object, so it carries the exact
        // text the signature was computed from.
        map.put(CoreUtils.a(ApiKeys.PARAM_BODY), gson.toJson(body));

        return ServiceLocator.configApi()
                .fetchServerTime(CoreUtils.a("28EF5387F16CF99E469A2E7B245B93E6CF9444456D5DE7E5FEDF294887C02CEB9E51D1ACD7D57C4A8CF4E968B61DD38C355C4D759DC04E5339E7E241C231A177"), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<ResponseAdSetting> getAdSetting() {
        return ServiceLocator.configApi()
                .fetchAdSetting(CoreUtils.a("42E9EAFFDB1A6FFF581C51C84B1817A3F07B57AAB46418A1BB01C25D2BDE20833DA05F0A4E5DEA173CFE91EF23CAFE81C6F197DEFC52E375EEA336D60ACA8D9D"),
                        new BodyEmpty())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<ResponseIp> getIp() {
        // getIp sends no body, only the endpoint argument.
        return ServiceLocator.configApi().fetchIp(CoreUtils.a("9EB3D9D5E0F1D06F174E3F6D8A91B8444BD8B997B5FAD92956C72173A2929BA3"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Map<String, SenseStatus>> getSenseStatus(String ispName, String ip) {
        int versionCode = DeviceInfo.getVersionCode(App.getContext());
        String versionName = DeviceInfo.getVersionName(App.getContext());
        String deviceId = DeviceInfo.getDeviceId(App.getContext());
        long sessionTime = AppConfig.getSessionTime();
        String encryptIp = AesPasswordCipher.encrypt(ip);
        String userId = AesPasswordCipher.encrypt(AccountManager.getInstance().getUserId());

        // This is the same body shape as getServerList, built from the same inputs.
        BodyServerConfig config = new BodyServerConfig(
                502L, deviceId, versionCode, versionName
                , ispName, encryptIp, userId, sessionTime
        );
        return ServiceLocator.configApi()
                .fetchSenseStatus(CoreUtils.a("39F848238ABB34CF5E4F196D30BDC19B2D3DFD8ACFD5221E65F1F03C4E2CA55D8D6012E349667FC750A172EF99D5623175E4A48BC392A95AA0ACFDC3B6DCD6C7"), config)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(stringMap -> {
                    // Status 200 yields the data map. Anything else gives an empty, immutable map
                    // instead of an error.
                    if (stringMap.status == 200) {
                        return stringMap.data;
                    }
                    return Collections.<String, SenseStatus>emptyMap();
                });
    }

    @Override
    public Observable<Boolean> isBlacklisted() {
        // Latitude and longitude are joined as "lat,lng" with String.format and encrypted as one
        // string.
        String location = AesPasswordCipher.encrypt(String.format("%s,%s", AppConfig.getLocation().getLatitude(), AppConfig.getLocation().getLongitude()));
        String countryCode = LocationPrefs.getInstance().getCountryCode(App.getContext());
        // As in the music search body, an empty country code falls back to "hk". It is lower-cased
        // before encryption, so "HK" and "hk" produce the same value.
        if (TextUtils.isEmpty(countryCode)) countryCode = "hk";
        countryCode = AesPasswordCipher.encrypt(countryCode.toLowerCase());
        String deviceId = DeviceInfo.getDeviceId(App.getContext());
        // The IP is sent unencrypted here, unlike the IP in the server list body.
        String ip = AppConfig.getLocation().getIp();
        return ServiceLocator.configApi().checkBlackList(CoreUtils.a("39F848238ABB34CF5E4F196D30BDC19B2D3DFD8ACFD5221E65F1F03C4E2CA55D6CB0B010909D13DD94BB181DEB961D71"), new BodyBlackList(location, countryCode, deviceId, 502, ip))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
