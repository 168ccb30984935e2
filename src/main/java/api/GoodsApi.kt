package api

import app.torsavik.retrofit.RetrofitProvider2
import com.dorrimex.android.common.network.data.BaseResponse
import com.elnetia.plugin.elmelio.data.BoostInfo
import retrofit2.Call
import retrofit2.http.GET
import service.ScheduleService
import service.SportsService

/**
 * Holds the schedule, odds-boost and match-list services on the main API host.
 */
class GoodsApi {
    /** The current odds-boost campaign. */
    interface BoostService {
        @GET("marketing/v1/activities/oddsBoost")
        fun getBoostInfo(): Call<BaseResponse<BoostInfo>>
    }

    /** The bet service (ChooseBetActivity's orders and tickets). */
    object GoodsApiHolder {
        @JvmStatic
        val betService: service.BetService by lazy { RetrofitProvider2.retrofit().create(service.BetService::class.java) }
    }

    /** The matches beside a match (ChangeMatchPanel). */
    object Holder {
        @JvmStatic
        val sportsService: SportsService by lazy { RetrofitProvider2.retrofit().create(SportsService::class.java) }
    }

    companion object {
        val scheduleService: ScheduleService by lazy { RetrofitProvider2.retrofit().create(ScheduleService::class.java) }

        val boostService: BoostService by lazy { RetrofitProvider2.retrofit().create(BoostService::class.java) }
    }
}
