/*
 * Extends Executor with one added query, isMainThread, which implementations define.
 */
package app.dispatch;

import java.util.concurrent.Executor;

public interface CheckableExecutor extends Executor {

    boolean isMainThread();
}
