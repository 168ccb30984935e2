package network;

import android.content.Context;

import com.dorrimex.fantasy.api.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A fantasy call's answer handed on in steps: onStart; then the data (onData, onSuccess) when the
 * business code is OK, or the answer (onBadResponse, onResponseError) when not, or the failure
 * (onError, onFailure); then onFinally/onComplete.
 */
public class ApiCallback<T> implements Callback<BaseResponse<T>> {
    private String errorMessage;
    private int errorCode;

    public ApiCallback() {
    }

    public ApiCallback(Context context) {
    }

    @Override
    public void onResponse(Call<BaseResponse<T>> call, Response<BaseResponse<T>> response) {
        onStart();
        BaseResponse<T> body = response.body();
        if (body != null && body.isSuccessful()) {
            onData(body.data);
        } else {
            if (body == null) {
                body = new BaseResponse<>();
                body.bizCode = response.code();
                body.message = response.message();
            }
            errorCode = body.bizCode;
            errorMessage = body.message;
            onBadResponse(body);
        }
        onFinally();
    }

    @Override
    public void onFailure(Call<BaseResponse<T>> call, Throwable t) {
        onStart();
        errorMessage = t.getMessage();
        errorCode = -1;
        onError(t);
        onFinally();
    }

    public void onStart() {
    }

    public void onData(T data) {
        onSuccess(data);
    }

    public void onSuccess(T data) {
    }

    public void onBadResponse(BaseResponse<T> response) {
        onResponseError(response);
    }

    public void onResponseError(BaseResponse response) {
        onSuccess(response);
    }

    /** An answer whose business code is not OK. */
    public void onSuccess(BaseResponse response) {
    }

    public void onError(Throwable t) {
        onFailure(t);
    }

    public void onFailure(Throwable t) {
    }

    public void onFinally() {
        onComplete();
    }

    public void onComplete() {
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
