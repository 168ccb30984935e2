package rxobservers;

import io.reactivex.observers.DisposableObserver;

/**
 * An observer that only cares about values: an error or the end of the stream is let go quietly.
 */
public abstract class ValueObserver<T> extends DisposableObserver<T> {

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
