/*
 * Provides a ThreadDispatcher whose plain executor and postOnMainThread both post to a main-looper
 * Handler. It also offers a SerialExecutorImpl that runs tasks one at a time on the constructor's
 * executor.
 */
package app.dispatch;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import androidx.work.impl.utils.SerialExecutorImpl;

public class MainThreadDispatcher implements ThreadDispatcher {
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Executor mainExecutor = new Executor() {
        @Override
        public void execute(Runnable runnable) {
            mainHandler.post(runnable);
        }
    };
    private final SerialExecutorImpl serialExecutor;

    /**
     * Serial tasks run in order on this caller-supplied executor.
     */
    public MainThreadDispatcher(Executor executor) {
        this.serialExecutor = new SerialExecutorImpl(executor);
    }

    @Override
    public Executor getExecutor() {
        return mainExecutor;
    }

    @Override
    public void postOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    @Override
    public SerialExecutorImpl getSerialExecutor() {
        return serialExecutor;
    }
}
