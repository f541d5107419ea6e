/*
 * Declares a paged music search with an exact-match flag, and a way to fetch the token that
 * searches carry, both as RxJava Observables.
 */
package app.api.provider.service;

import com.quarovex.hot.ty.holy.repository.beans.MusicData;
import com.quarovex.hot.ty.holy.repository.beans.ResponseSearchResult;

import io.reactivex.rxjava3.core.Observable;

public interface MusicSearchApi {

    Observable<ResponseSearchResult<MusicData>> searchMusic(String query, int page, int pageSize, boolean isFullMatch, boolean retry);

    Observable<String> getToken();
}
