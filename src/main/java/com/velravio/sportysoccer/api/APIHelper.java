package com.velravio.sportysoccer.api;

import retry.RetryCallback;

import retrofit2.Call;
import retrofit2.Callback;

public class APIHelper {

    public static <T> void enqueueWithRetry(Call<T> call, int maxRetry, Callback<T> callback) {
        call.enqueue(new RetryCallback<T>(call, maxRetry) {
        });
    }

    /**
     * Same as the three-argument overload, with maxRetry fixed at 2.
     */
    public static <T> void enqueueWithRetry(Call<T> call, Callback<T> callback) {
        enqueueWithRetry(call, 2, callback);
    }
}
