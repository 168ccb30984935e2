package com.elnetia.android.data;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.dorrimex.android.common.util.ApiError;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for calls that answer a BaseResponse: onSuccess gets the data of a reply with bizCode
 * SUCCESS; an HTTP error, a failing bizCode (as an ApiError) or a broken connection
 * goes to onFailure. onResponse runs before and onResponseComplete after either. With a host
 * (Activity or Fragment) nothing runs once the host is finishing or no longer added;
 * stopProgressResponse can also drop a reply.
 */
public class SimpleResponseWrapper<T> implements Callback<BaseResponse<T>> {
    private final Object host;
    private int bizCode;
    private String message;
    private T data;

    public SimpleResponseWrapper() {
        this(null);
    }

    public SimpleResponseWrapper(Object host) {
        this.host = host;
    }

    public void onSuccess(T data) {
    }

    public void onFailure(Throwable t) {
    }

    public void onResponse() {
    }

    public void onResponseComplete() {
    }

    /** bizCode of the last reply body; 0 before one arrives. */
    public int getBizCode() {
        return bizCode;
    }

    /** message of the last reply body; null before one arrives. */
    /** The answer's data, also of a refused answer (some refusals carry fresh figures), as the caller's type. */
    @SuppressWarnings("unchecked")
    public <D> D getData() {
        return (D) data;
    }

    public String getMessage() {
        return message;
    }

    /** True drops the reply: neither onSuccess nor onFailure runs. */
    public boolean stopProgressResponse(Call<BaseResponse<T>> call) {
        return false;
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
    public final void onResponse(Call<BaseResponse<T>> call, Response<BaseResponse<T>> response) {
        if (hostGone() || stopProgressResponse(call)) {
            return;
        }
        onResponse();
        BaseResponse<T> body = response.body();
        if (body != null) {
            bizCode = body.bizCode;
            message = body.message;
            data = body.data;
        }
        if (!response.isSuccessful() || body == null) {
            onFailure(new IOException("HTTP " + response.code()));
        } else if (!body.isSuccessful()) {
            onFailure(new ApiError(body.bizCode, body.message == null ? "" : body.message, body.data == null));
        } else {
            onSuccess(body.data);
        }
        onResponseComplete();
    }

    @Override
    public final void onFailure(Call<BaseResponse<T>> call, Throwable t) {
        if (call.isCanceled() || hostGone() || stopProgressResponse(call)) {
            return;
        }
        onResponse();
        onFailure(t);
        onResponseComplete();
    }

    /** The product status the last reply's message carries, or null when it carries none. */
    public com.elnetia.plugin.elmelio.data.ServerProductStatus getServerProductStatus() {
        return message == null ? null
                : com.elnetia.plugin.elmelio.data.ServerProductStatusHelper.getServerProductStatus(message);
    }
}
