package net.ellazo;

import app.error2.BaseAppError;
import retrofit2.Call;

/** An ApiCallback that reports each error it receives (BaseAppError.report). */
public class BaseAppErrorCallback<T> extends ApiCallback<T> {
    @Override
    public void onError(Call<T> call, BaseAppError error) {
        error.report();
    }
}
