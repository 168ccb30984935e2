package service;

import com.dorrimex.android.common.network.data.BaseResponse;
import com.elnetia.plugin.elmelio.data.Schedule;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The match schedule of a sport between two points in time, given in hours from now.
 */
public interface ScheduleService {
    @GET("lorveMex/schedule")
    Call<BaseResponse<List<Schedule>>> getSchedules(@Query("sportId") String sportId,
            @Query("startTimeline") float startTimeline, @Query("timeline") float timeline);
}
