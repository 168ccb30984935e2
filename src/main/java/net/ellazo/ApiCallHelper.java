/*
 * Enqueues a Retrofit call through a RetryCallback and forwards its final result to a plain
 * Callback; any response, even a non-2xx one, goes to onResponse.
 */
package net.ellazo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiCallHelper {

    public static <T> void enqueueWithRetries(Call<T> call, int retryCount, Callback<T> callback) {
        call.enqueue(
            new RetryCallback<T>(call, retryCount) {
                @Override
                public void onError(Call<T> call, Throwable t) {
                    callback.onFailure(call, t);
                }

                @Override public void onSuccess(Call<T> call, Response<T> response) {
                    callback.onResponse(call, response);
                }
            }
        );
    }

    public static <T> void enqueue(Call<T> call, Callback<T> callback) {
        // Two retries allow three attempts in all before onFailure.
        enqueueWithRetries(call, 2, callback);
    }
}
