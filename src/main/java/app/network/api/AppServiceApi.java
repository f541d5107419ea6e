package app.network.api;

import com.quarovex.hot.ty.holy.repository.beans.BodyAdCheck;
import com.quarovex.hot.ty.holy.repository.beans.BodyBlackList;
import com.quarovex.hot.ty.holy.repository.beans.BodyServerConfig;
import com.quarovex.hot.ty.holy.repository.beans.ResponseAdCheck;
import com.quarovex.hot.ty.holy.repository.beans.ResponseAdSetting;
import com.quarovex.hot.ty.holy.repository.beans.ResponseIp;
import com.quarovex.hot.ty.holy.repository.beans.ResponseServerBean;
import com.quarovex.hot.ty.holy.repository.beans.ResponseServerTime;
import com.quarovex.hot.ty.holy.statistics.repository.beans.SenseStatus;
import com.quarovex.hot.ty.holy.thirdlib.repository.beans.BodyEmpty;
import com.quarovex.hot.ty.holy.thirdlib.repository.beans.ResponseResult;
import com.quarovex.hot.ty.holy.thirdlib.repository.beans.ResponseServerResult;

import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface AppServiceApi {
    @POST
    Observable<ResponseServerResult<ResponseServerBean>> fetchServerConfig(@Url String url, @Body BodyServerConfig body);

    @POST
    Observable<ResponseAdCheck> checkAd(@Url String url, @Body BodyAdCheck body);

    /**
     * Sent form-encoded: each map entry becomes one field.
     */
    @FormUrlEncoded
    @POST
    Observable<ResponseServerTime> fetchServerTime(@Url String url, @FieldMap Map<String, String> fields);

    @POST
    Observable<ResponseAdSetting> fetchAdSetting(@Url String url, @Body BodyEmpty body);

    /**
     * A plain GET with no body.
     */
    @GET
    Observable<ResponseIp> fetchIp(@Url String url);

    /**
     * The result maps each key to its SenseStatus.
     */
    @POST
    Observable<ResponseResult<Map<String, SenseStatus>>> fetchSenseStatus(@Url String url, @Body BodyServerConfig body);

    /**
     * The response body is a bare boolean.
     */
    @POST
    Observable<Boolean> checkBlackList(@Url String url, @Body BodyBlackList body);
}
