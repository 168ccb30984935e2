package com.elnetia.android.codehub.data

import com.elnetia.android.data.BaseResponse
import retrofit2.http.GET
import retrofit2.http.Query

/** The Code Hub's lists of shared booking codes: the popular ones, or those of the creators one follows. */
interface CodeHubApi {
    @GET("codehub/codes")
    suspend fun getCodes(@Query("tab") tab: String): BaseResponse<List<CodeHubCode>>
}

/** A shared booking code: its creator, its picks' count and total odds. */
data class CodeHubCode(
    val shareCode: String,
    val creator: String,
    val isFollowed: Boolean,
    val picks: Int,
    val totalOdds: String?,
)
