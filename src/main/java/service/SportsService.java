package service;

import com.dorrimex.android.common.network.data.BaseResponse;
import com.elnetia.plugin.elmelio.data.Tournament;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The matches beside a match (ChangeMatchPanel): its sport's events by tournament.
 */
public interface SportsService {

    /**
     * The events of the event's sport for the product (1 live), by tournament; a null filter is left out.
     */
    @GET("lorveMex/commonThumbnailEvents")
    Call<BaseResponse<List<Tournament>>> getEventTournaments(@Query("eventId") String eventId,
            @Query("categoryId") String categoryId, @Query("tournamentId") String tournamentId,
            @Query("productId") String productId, @Query("timeline") String timeline);
}
