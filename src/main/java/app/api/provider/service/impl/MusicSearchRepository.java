/*
 * Implements music search by gathering device, session, location and account details into a
 * request body and posting it through the shared music proxy from ServiceLocator. Network work
 * runs on the io scheduler and results arrive on the Android main thread. A 403 status with retry
 * allowed triggers one token refresh through getToken, which caches the token in PreferenceStore,
 * and then a second search with retry turned off, so the recursion stops after one round. Status
 * 200 passes the result through; any other status becomes an error.
 */
package app.api.provider.service.impl;

import android.accounts.NetworkErrorException;
import android.text.TextUtils;

import com.common.core.utils.CoreUtils;
import com.quarovex.hot.ty.holy.App;
import com.quarovex.hot.ty.holy.repository.beans.BodySearchConfig;
import com.quarovex.hot.ty.holy.repository.beans.BodyToken;
import com.quarovex.hot.ty.holy.repository.beans.MusicData;
import com.quarovex.hot.ty.holy.repository.beans.ResponseSearchResult;
import com.quarovex.hot.ty.holy.statistics.utils.AppConfig;

import app.api.provider.ServiceLocator;
import app.api.provider.service.MusicSearchApi;
import app.helper.KeyedAesCipher;
import app.helper.PreferenceStore;
import app.crypto.aes.AesPasswordCipher;
import app.stats.AccountManager;
import app.util.device.DeviceInfo;
import app.util.device.LocationPrefs;
import app.util.device.ProfilePrefs;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class MusicSearchRepository implements MusicSearchApi {

    /**
     * 搜索音乐；返回 403 且 retryForToken 为 true 时，先刷新 token，再以 retryForToken = false 重新请求一次
     */
    @Override
    public Observable<ResponseSearchResult<MusicData>> searchMusic(String query, int page, int offset, boolean isFullMatch, boolean retryForToken) {
        // 封装Body参数
        int versionCode = DeviceInfo.getVersionCode(App.getContext());
        String versionName = DeviceInfo.getVersionName(App.getContext());
        String deviceId = DeviceInfo.getDeviceId(App.getContext());
        long sessionTime = AppConfig.getSessionTime();
        String country = LocationPrefs.getInstance().getCountryCode(App.getContext());
        // An empty stored country code falls back to "hk", so the body always carries a country.
        if (TextUtils.isEmpty(country)) country = "hk";
        String encryptIp = AesPasswordCipher.encrypt(ProfilePrefs.getInstance().getString(App.getContext(),"last_ip","127.0.0.1"));
        String userId = AesPasswordCipher.encrypt(AccountManager.getInstance().getUserId());
        // Reads the token that getToken caches. Because this read happens inside searchMusic, a
        // recursive call picks up a freshly stored value.
        String token = PreferenceStore.getInstance().getString("KEY_GOOGLE_TOKEN", "");
        // The offset argument, which the interface calls pageSize, goes into the body next to the
        // page and the query.
        BodySearchConfig config = new BodySearchConfig(
                502L, deviceId, versionCode, versionName
                , country, encryptIp, userId, sessionTime
                , page, query, offset, token, isFullMatch);

        // The request runs on Schedulers.io and is observed on the main thread, so handleResult
        // and every emitter call below run on the main thread.
        return ServiceLocator.musicApi()
                .search(CoreUtils.a("42E9EAFFDB1A6FFF581C51C84B1817A3F07B57AAB46418A1BB01C25D2BDE20838B05A29150EBC1DFB7BFB1953EFD017AD800841670A2516C1F9A71903D7E9D56"), config)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<ResponseSearchResult<MusicData>, ObservableSource<ResponseSearchResult<MusicData>>>() {

                    @Override
                    public ObservableSource<ResponseSearchResult<MusicData>> apply(ResponseSearchResult<MusicData> searchResult) throws Throwable {
                        // Wrapping the work in Observable.create lets handleResult finish later.
                        // In the retry path the emitter is completed from the nested
                        // subscriptions, not when this lambda returns.
                        return Observable.create(emitter -> {
                            handleResult(searchResult, retryForToken, query, page, offset, isFullMatch, emitter);
                        });
                    }

                    private void handleResult(ResponseSearchResult<MusicData> searchResult, boolean retryForToken, String query, int page, int offset, boolean isFullMatch, ObservableEmitter<ResponseSearchResult<MusicData>> emitter) throws Throwable {
                        // Trace: a first call with retryForToken true gets 403, fetches a token,
                        // then calls searchMusic with false. If that second call also gets 403,
                        // this test fails and the call falls to the error branch, so at most two
                        // search requests are made.
                        if (searchResult.status == 403 && retryForToken) {
                            getToken()
                                    .subscribe(new Observer<String>() {
                                        @Override
                                        public void onNext(@NonNull String token) {
                                            // The fresh token is not passed in. The retried search
                                            // reads it from PreferenceStore, where getToken's map
                                            // step stored it before emitting.
                                            searchMusic(query, page, offset, isFullMatch, false).subscribe(new Observer<ResponseSearchResult<MusicData>>() {
                                                @Override
                                                public void onNext(@NonNull ResponseSearchResult<MusicData> responseSearchResultResponseSearchResult) {
                                                    // Results, errors and completion of the retried
                                                    // search are forwarded to the outer emitter, so the
                                                    // caller sees a single stream.
                                                    emitter.onNext(responseSearchResultResponseSearchResult);
                                                }

                                                @Override
                                                public void onError(@NonNull Throwable e) {
                                                    emitter.onError(e);
                                                }

                                                @Override
                                                public void onComplete() {
                                                    emitter.onComplete();
                                                }

                                                @Override
                                                public void onSubscribe(@NonNull Disposable d) {

                                                }
                                            });
                                        }

                                        @Override
                                        public void onSubscribe(@NonNull Disposable d) {

                                        }

                                        @Override
                                        public void onError(@NonNull Throwable e) {
                                            // A failed token fetch is passed on as the search
                                            // error.
                                            emitter.onError(e);
                                        }

                                        @Override
                                        public void onComplete() {

                                        }
                                    });

                        } else if (searchResult.status == 200) {
                            // A 200 response emits exactly one result and then completes.
                            emitter.onNext(searchResult);
                            emitter.onComplete();
                        } else {
                            // Any status other than 200 becomes a NetworkErrorException, including
                            // a 403 once the retry has been used.
                            emitter.onError(new NetworkErrorException("网络错误!"));
                        }
                    }
                });
    }

    /**
     * 获取新 token，换用本地密钥重新加密后缓存，并记录获取时间
     */
    @Override
    public Observable<String> getToken() {

        return ServiceLocator.musicApi()
                .fetchToken(CoreUtils.a("42E9EAFFDB1A6FFF581C51C84B1817A3F07B57AAB46418A1BB01C25D2BDE208315CCC5916BBB03CC772C81F81F09A3A22A4DAE194243A00515F7AD8669E33FFB"), new BodyToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(responseToken -> {
                    // A missing or empty token from the server is returned as "" and leaves the
                    // cached token and its timestamp untouched.
                    String token = responseToken.getToken();
                    if (!TextUtils.isEmpty(token)) {
                        // The token is decrypted with the default password, then encrypted again
                        // with a key made of a fixed prefix plus that same password, so the stored
                        // form differs from what the server sent.
                        token = KeyedAesCipher.encrypt(KeyedAesCipher.decrypt(token, KeyedAesCipher.defaultPassword)
                                , CoreUtils.a("54022C97E3AE87F4A72D8D6FA954B74C") + KeyedAesCipher.defaultPassword);
                        PreferenceStore.getInstance().putString("KEY_GOOGLE_TOKEN", token);
                        // The fetch time is stored under its own key, in milliseconds since the
                        // epoch.
                        PreferenceStore.getInstance().putLong("KEY_LOAD_GOOGLE_TOKEN_TIME_MILLIS", System.currentTimeMillis());
                    } else {
                        token = "";
                    }
                    return token;
                });
    }
}
