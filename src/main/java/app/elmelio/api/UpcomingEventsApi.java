/*
 * Retrofit endpoints for the upcoming events of one sport and for odds boost info. They are
 * written as suspend calls: the trailing Continuation parameter carries the decoded response type.
 */
package app.elmelio.api;

import com.elnetia.android.data.BaseResponse;
import com.elnetia.plugin.elmelio.data.BoostInfo;
import com.elnetia.plugin.elmelio.data.Event;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import kotlin.coroutines.Continuation;

public interface UpcomingEventsApi {

    @GET("lorveMex/wapConfigurableUpcomingEvents")
    Object getUpcomingEvents(
            @Query("sportId") String sportId,
            Continuation<? super BaseResponse<List<Event>>> continuation);

    @GET("marketing/v1/activities/oddsBoost")
    Object getOddsBoost(
            Continuation<? super BaseResponse<BoostInfo>> continuation);

}
