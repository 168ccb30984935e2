package app.rx;

import io.reactivex.observers.DisposableObserver;
import logging.Logger;

/**
 * An observer that only needs onNext: an error is logged, completion is ignored.
 */
public abstract class BaseObserver<T> extends DisposableObserver<T> {

    @Override
    public void onError(Throwable e) {
        Logger.tag("SB_COMMON").warn("observer error: " + e);
    }

    @Override
    public void onComplete() {
    }
}
