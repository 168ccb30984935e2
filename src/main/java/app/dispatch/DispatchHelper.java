package app.dispatch;

/**
 * Stateless helper; the dispatcher's serial executor alone decides where and when the task runs.
 */
public final class DispatchHelper {

    // Runs the task on the dispatcher's serial executor.
    public static void dispatchOn(ThreadDispatcher threadDispatcher, Runnable runnable) {
        threadDispatcher.getSerialExecutor().execute(runnable);
    }
}
