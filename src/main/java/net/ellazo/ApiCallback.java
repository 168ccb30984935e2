/*
 * Maps Retrofit's results onto two overridable hooks: a transport failure becomes an AppError with
 * code -1000, a 2xx response passes its body to onSuccess, and any other response is parsed into a
 * ServerError for onError.
 */
package net.ellazo;

import app.error2.AppError;
import app.error2.BaseAppError;
import app.error2.ServerError;

import com.google.gson.Gson;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ApiCallback<T> implements Callback<T> {

    public void onSuccess(Call<T> call, T response) {
    }

    public void onError(Call<T> call, BaseAppError error) {
    }

    @Override
    public final void onFailure(Call<T> call, Throwable t) {
        AppError error = new AppError(-1000, t);
        onError(call, error);
    }

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            onSuccess(call, response.body());
        } else {
            String errorResponse = "";
            try {
                errorResponse = response.errorBody().string();
            } catch (IOException e) {
                // If the error body cannot be read, code -9999 is reported with the request URL.
                onError(call, new ServerError(-9999, call.request().url().toString(), "can not get ErrorBody", ""));
                return;
            }
            Gson gson = new Gson();
            ServerError serverError;
            try {
                serverError = gson.fromJson(errorResponse, ServerError.class);
                // Gson returns null for an empty body, so the HTTP status code and the raw text
                // are used instead.
                if (serverError == null) {
                    serverError = new ServerError(response.code(), call.request().url().toString(), errorResponse, "");
                }
                onError(call, serverError);
            } catch (Exception e) {
                onError(call, new ServerError(-9999, call.request().url().toString(), errorResponse, ""));
            }

        }
    }
}
