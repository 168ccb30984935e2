/*
 * Fetches an exported CMS page by path and locale as a Retrofit Response wrapping a raw Gson
 * JsonObject, so the status stays readable.
 */
package com.velravio.cms.remote.api;

import com.google.gson.JsonObject;

import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CMSApi {
    @GET("m/cms/pages/export/{path}")
    Object getLobbyApiCalls(@Path("path") String path,
                            @Query("locale") String pname,
                            Continuation<? super Response<JsonObject>> continuation);

}
