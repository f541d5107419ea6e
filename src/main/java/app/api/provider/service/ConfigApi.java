/*
 * Declares the configuration calls made to the backend: server list, ad check and ad settings,
 * server time, public IP, sense status per key, and a blacklist check. Each call returns an RxJava
 * Observable that the caller subscribes to for the result.
 */
package app.api.provider.service;

import com.quarovex.hot.ty.holy.repository.beans.ResponseAdCheck;
import com.quarovex.hot.ty.holy.repository.beans.ResponseAdSetting;
import com.quarovex.hot.ty.holy.repository.beans.ResponseIp;
import com.quarovex.hot.ty.holy.repository.beans.ResponseServerBean;
import com.quarovex.hot.ty.holy.repository.beans.ResponseServerTime;
import com.quarovex.hot.ty.holy.statistics.repository.beans.SenseStatus;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Map;

public interface ConfigApi {

    Observable<List<ResponseServerBean>> getServerList(String channel, String lastRequestIp);

    Observable<ResponseAdCheck> getAdCheck();

    Observable<ResponseServerTime> getServerTime();

    Observable<ResponseAdSetting> getAdSetting();

    Observable<ResponseIp> getIp();

    /**
     * Results are keyed by String. The implementation yields an empty map, not an error, when the
     * response status is not 200.
     */
    Observable<Map<String,SenseStatus>> getSenseStatus(String channel, String lastRequestIp);

    Observable<Boolean> isBlacklisted();
}
