package com.elnetia.android.data;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback that hands over the whole body of a successful HTTP reply (onResponseSuccess) or the
 * failure (onResponseFailure), with onResponse before and onResponseComplete after either. With a
 * host (Activity or Fragment) nothing runs once the host is finishing or no longer added.
 */
public class CallbackWrapper<T> implements Callback<T> {
    private final Object host;

    /** The HTTP status of the last answer (0 before one, or when the call failed without one). */
    private int httpResponseCode;

    /** The body of the last answer that was no success, or null. */
    private okhttp3.ResponseBody errorBody;

    public CallbackWrapper() {
        this(null);
    }

    public CallbackWrapper(Object host) {
        this.host = host;
    }

    public void onResponseSuccess(T result) {
    }

    public void onResponseFailure(Throwable t) {
    }

    public void onResponse() {
    }

    public void onResponseComplete() {
    }

    private boolean hostGone() {
        if (host instanceof Activity) {
            return ((Activity) host).isFinishing();
        }
        if (host instanceof Fragment) {
            return !((Fragment) host).isAdded();
        }
        return false;
    }

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        if (hostGone()) {
            return;
        }
        httpResponseCode = response.code();
        errorBody = response.errorBody();
        onResponse();
        if (response.isSuccessful() && response.body() != null) {
            onResponseSuccess(response.body());
        } else {
            onResponseFailure(new IOException("HTTP " + response.code()));
        }
        onResponseComplete();
    }

    @Override
    public final void onFailure(Call<T> call, Throwable t) {
        if (call.isCanceled() || hostGone()) {
            return;
        }
        onResponse();
        onResponseFailure(t);
        onResponseComplete();
    }

    public int getHttpResponseCode() {
        return httpResponseCode;
    }

    public okhttp3.ResponseBody getErrorBody() {
        return errorBody;
    }
}
