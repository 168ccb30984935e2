/*
 * A Retrofit interface for the live bet gift endpoints, written in Java in the form of Kotlin
 * suspend functions. Each method takes a Continuation as its last parameter and returns Object,
 * which Retrofit treats as a suspend call; the decoded response type is the Continuation's type
 * argument. Every call names the gift by tournamentId and eventId. The four GET reads send them as
 * query parameters.
 */
package app.elmelio.api;

import com.elnetia.android.data.BaseResponse;
import com.elnetia.plugin.elmelio.data.JalnoRexGiftValue;
import com.elnetia.plugin.elmelio.data.JalnoRexInfoResponse;
import com.elnetia.plugin.elmelio.data.JalnoRexProgressData;
import com.elnetia.plugin.elmelio.data.JalnoRexResult;
import com.elnetia.plugin.elmelio.data.JalnoRexUserGrabAvailable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import kotlin.coroutines.Continuation;

public interface JalnoRexApi {

    @GET("marketing/live/bet/gift/instructions")
    Object getGiftInstructions(
            @Query("tournamentId") String tournamentId,
            @Query("eventId") String eventId,
            Continuation<? super BaseResponse<JalnoRexInfoResponse>> continuation);

    @GET("marketing/live/bet/gift/qualifications")
    Object getGiftQualifications(
            @Query("tournamentId") String tournamentId,
            @Query("eventId") String eventId,
            Continuation<? super BaseResponse<JalnoRexUserGrabAvailable>> continuation);

    @GET("marketing/live/bet/gift/progress")
    Object getGiftProgress(
            @Query("tournamentId") String tournamentId,
            @Query("eventId") String eventId,
            Continuation<? super BaseResponse<JalnoRexProgressData>> continuation);

    @FormUrlEncoded
    @POST("marketing/live/bet/gift/grab")
    Object grabGift(
            @Field("tournamentId") String tournamentId,
            @Field("eventId") String eventId,
            Continuation<? super BaseResponse<JalnoRexResult>> continuation);

    @GET("marketing/live/bet/gift/value")
    Object getGiftValue(
            @Query("tournamentId") String tournamentId,
            @Query("eventId") String eventId,
            Continuation<? super BaseResponse<JalnoRexGiftValue>> continuation);

}
