package app.api.provider.remote;

import com.quarovex.hot.ty.holy.repository.beans.BodySearchConfig;
import com.quarovex.hot.ty.holy.repository.beans.BodyToken;
import com.quarovex.hot.ty.holy.repository.beans.MusicData;
import com.quarovex.hot.ty.holy.repository.beans.ResponseSearchResult;
import com.quarovex.hot.ty.holy.repository.beans.ResponseToken;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface MusicSearchService {
    @POST
    Observable<ResponseSearchResult<MusicData>> search(@Url String url, @Body BodySearchConfig body);

    @POST
    Observable<ResponseToken> fetchToken(@Url String url, @Body BodyToken body);
}
