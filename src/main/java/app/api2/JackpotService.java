/*
 * Declares the Retrofit calls for jackpot data. These cover the banner, the current and previous
 * periods, the period lists, and fetching or deleting one bet by id. Each method returns a Call
 * that the caller runs, and every reply comes wrapped in BaseResponse.
 */
package app.api2;

import com.elnetia.android.data.BaseResponse;
import com.elnetia.plugin.jackpot.data.PeriodNumber;
import com.elnetia.plugin.elmelio.data.BannerElement;
import com.elnetia.plugin.elmelio.data.JackpotBet;
import com.elnetia.plugin.elmelio.data.JackpotData;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Endpoints under jackpot/.
 */
public interface JackpotService {

    /**
     * No appJackpotPlugin query is sent at all, so the server sees the bare path.
     */
    @GET("jackpot/banner")
    Call<BaseResponse<BannerElement>> getJackpotBanner();

    /**
     * Same path as getJackpotBanner, but appJackpotPlugin is always sent.
     */
    @GET("jackpot/banner")
    Call<BaseResponse<BannerElement>> getJackpotBannerForApp(
            @Query("appJackpotPlugin") int appJackpotPlugin);

    @GET("jackpot/bet")
    Call<BaseResponse<JackpotBet>> getJackpotBet(@Query("id") String id);

    /**
     * A POST with no body: the ticket id goes in the query string, and the raw BaseResponse
     * carries no typed data.
     */
    @POST("jackpot/bet/delete")
    Call<BaseResponse> deleteTicket(@Query("id") String id);

    @GET("jackpot/period")
    Call<BaseResponse<JackpotData>> getJackpotPeriod();

    /**
     * The int parameter can never be null, so the query always holds a value. Callers that want no
     * flag at all use getJackpotPeriod.
     */
    @GET("jackpot/period")
    Call<BaseResponse<JackpotData>> getJackpotPeriodForApp(
            @Query("appJackpotPlugin") int appJackpotPlugin);

    @GET("jackpot/periodNumbers")
    Call<BaseResponse<List<String>>> getPeriodNumbers();

    @GET("jackpot/periodOptions")
    Call<BaseResponse<List<PeriodNumber>>> getPeriodOptions();

    @GET("jackpot/previous")
    Call<BaseResponse<JackpotData>> getPreviousJackpot(
            @Query("periodNumber") String periodNumber);
}
