/*
 * Provides a general executor, a serial executor and a way to post to the main thread.
 */
package app.dispatch;

import androidx.work.impl.utils.SerialExecutorImpl;

import java.util.concurrent.Executor;

public interface ThreadDispatcher {
    Executor getExecutor();

    void postOnMainThread(Runnable runnable);

    SerialExecutorImpl getSerialExecutor();
}
