/*
 * Declares Retrofit calls that fetch CMS content, either as a batch of keys or as a whole exported
 * page.
 */
package app.api2;

import com.elnetia.android.data.CMSRequest;
import com.elnetia.android.data.CMSResponse;
import com.elnetia.android.data.CMSResponseWrapper;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

import kotlin.coroutines.Continuation;

public interface CmsApi {

    //region CMS
    @Headers("Content-Type: application/json")
    @POST("cms/getKeys")
    Observable<Response<List<CMSResponse>>> getCmsKeys(@Body List<CMSRequest> cmsKeys);

    /**
     * Unlike getCmsKeys, which wraps its reply in Response to expose status and headers, this
     * suspend call yields only the parsed wrapper.
     */
    @GET("cms/pages/export/{page}")
    @Headers("Content-Type: application/json")
    Object exportCmsPage(@Path("page") String page,
                         Continuation<? super CMSResponseWrapper> continuation);
    //endregion
}
