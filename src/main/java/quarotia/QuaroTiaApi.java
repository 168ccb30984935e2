/*
 * Retrofit endpoints written with an explicit Continuation parameter, so Kotlin code can call them
 * as suspend functions.
 */
package quarotia;

import com.dorrimex.android.book.domain.entity.Event;
import com.dorrimex.android.book.domain.entity.RelatedBetSelection;
import com.elnetia.android.data.BaseResponse;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import kotlin.coroutines.Continuation;

public interface QuaroTiaApi {

    /**
     * Posts the selection list as the request body and resolves to a response holding a list of
     * events.
     */
    @POST("lorveMex/quaroTia")
    Object submitQuaroTia(@Body List<RelatedBetSelection> request,
                             Continuation<? super BaseResponse<List<Event>>> continuation);

    @GET("lorveMex/quaroTia/enabled")
    Object isQuaroTiaEnabled(Continuation<? super BaseResponse<Boolean>> continuation);
}
