/*
 * Re-sends a failed Retrofit call with this same callback until failures exceed maxRetries, then
 * reports onError; every response, successful or not, goes straight to onSuccess.
 */
package net.ellazo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import logging.Logger;

abstract class RetryCallback<T> implements Callback<T> {

    private final Call<T> call;
    private final int maxRetries;
    private int retryCount;

    RetryCallback(Call<T> call, int maxRetries) {
        this.call = call;
        this.maxRetries = maxRetries;
    }

    protected abstract void onSuccess(Call<T> call, Response<T> response);

    protected abstract void onError(Call<T> call, Throwable t);

    private void retry() {
        // A Retrofit Call can run only once, so each retry enqueues a fresh clone.
        call.clone().enqueue(this);
    }

    @Override public void onFailure(Call<T> call, Throwable t) {
        Logger.tag("FF_API").warn("onFailure, error: " + t.getMessage());
        // With maxRetries 2, the first two failures retry and the third calls onError.
        if (++retryCount > maxRetries) {
            onError(call, t);
        } else {
            Logger.tag("FF_API").debug("Retrying API Call - " + call.request().url() +
                " (" + retryCount + " / " + maxRetries + "), exception: " + t);
            retry();
        }
    }

    @Override public void onResponse(Call<T> call, Response<T> response) {
        onSuccess(call, response);
    }
}
