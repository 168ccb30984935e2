/*
 * Turns Retrofit's two callback outcomes into two overridable hooks. Successful HTTP responses
 * pass their body to processSuccessful. Non-2xx responses and transport failures both reach
 * processFailed as an ErrorData: an ErrorServer parsed from the error body, or an ErrorApp
 * wrapping the Throwable. Both Retrofit methods are final, so subclasses can only override the
 * hooks.
 */
package com.velravio.sportysoccer.api;

import com.google.gson.Gson;
import com.velravio.sportysoccer.ex.ErrorApp;
import com.velravio.sportysoccer.ex.ErrorData;
import com.velravio.sportysoccer.ex.ErrorServer;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class SportySoccerApiServiceCallback<T> implements Callback<T> {

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        // isSuccessful is true only for HTTP codes 200 to 299; the body may still be null.
        if (response.isSuccessful()) {
            processSuccessful(call, response.body());
        } else {
            String json = "";
            try {
                // The error body can be read only once, so it is captured here before any parsing.
                json = response.errorBody().string();
            } catch (IOException e) {
                // If the body cannot be read, -9999 is used as the code along with the request
                // URL.
                processFailed(call, new ErrorServer(-9999, call.request().url().toString(), "can not get ErrorBody", ""));
                return;
            }
            Gson gson = new Gson();
            try {
                ErrorServer errorServer = gson.fromJson(json, ErrorServer.class);
                // Gson returns null for empty input, so an empty body becomes an ErrorServer
                // carrying the HTTP status code, the URL and the raw text.
                if (errorServer == null) {
                    errorServer = new ErrorServer(response.code(), call.request().url().toString(), json, "");
                }
                processFailed(call, errorServer);
            } catch (Exception ex) {
                // Body text that is not valid JSON for ErrorServer ends up here, keeping the raw
                // text under code -9999.
                processFailed(call, new ErrorServer(-9999, call.request().url().toString(), json, ""));
            }
        }
    }

    @Override
    public final void onFailure(Call<T> call, Throwable t) {
        // Connection and other transport failures are always reported as NETWORK_ERROR.
        processFailed(call, new ErrorApp(ErrorApp.NETWORK_ERROR, t));
    }

    /**
     * Both hooks do nothing by default, so a subclass overriding neither drops every result.
     */
    public void processSuccessful(Call<T> call, T response) {
    }

    public void processFailed(Call<T> call, ErrorData errorData) {
    }
}
