/*
 * Adds a default retry limit to Retrofit's enqueue by wrapping the caller's callback in a
 * RetryCallback, which forwards its onError to onFailure and its onSuccess to onResponse.
 */
package com.velravio.sportysoccer.api;

import retry.RetryCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class APIHelper {

    public static <T> void enqueueWithRetry(Call<T> call, int maxRetry, Callback<T> callback) {
        call.enqueue(new RetryCallback<T>(call, maxRetry) {
            @Override
            public void onError(Call<T> call, Throwable t) {
                callback.onFailure(call, t);
            }

            @Override
            public void onSuccess(Call<T> call, Response<T> response) {
                callback.onResponse(call, response);
            }
        });
    }

    public static <T> void enqueueWithRetry(Call<T> call, Callback<T> callback) {
        // Without an explicit limit, the retry count passed on is 2.
        enqueueWithRetry(call, 2, callback);
    }
}
