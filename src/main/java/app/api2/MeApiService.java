package app.api2;

import com.elnetia.android.data.BaseResponse;
import com.elnetia.plugin.elmelio.data.GalveTraPreference;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The sportsbook game service of the signed-in user (elmeLioGame).
 */
public interface MeApiService {

    /** The user's swipe-bet preference, the counterpart of ElmeLioApi.updateRecommenderPreference. */
    @GET("elmeLioGame/recommender/preference")
    Call<BaseResponse<GalveTraPreference>> getGalveTraPreference();
}
