package com.elnetia.android.social.data.remote

import com.elnetia.android.codehub.data.CodeHubCode
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.social.data.remote.entity.SocialFollowData
import com.elnetia.android.social.data.remote.entity.SocialMetaData
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The social pages' endpoints: a page's numbers, its network, its shared codes, following, and naming one's own page. */
interface SocialApi {
    @GET("social/meta")
    suspend fun getMeta(@Query("username") username: String, @Query("country") country: String): BaseResponse<SocialMetaData>

    @GET("social/network")
    suspend fun getNetwork(@Query("username") username: String, @Query("type") type: String): BaseResponse<List<SocialFollowData>>

    @GET("social/codes")
    suspend fun getCodes(@Query("username") username: String): BaseResponse<List<CodeHubCode>>

    @FormUrlEncoded
    @POST("social/follow")
    suspend fun follow(@Field("username") username: String, @Field("follow") follow: Boolean): BaseResponse<Any>

    @FormUrlEncoded
    @POST("social/username")
    suspend fun createUsername(@Field("username") username: String, @Field("confirmed") confirmed: Boolean): BaseResponse<SocialNameResult>
}

/** The server's answer to a page name: its kind and id, and whether it waits for a confirmation. */
data class SocialNameResult(val socialType: String, val socialId: String, val confirmRequired: Boolean)
