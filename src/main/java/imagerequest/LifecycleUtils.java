/*
 * Static attach and detach entry points that take a request lifecycle.
 */
package imagerequest;

public final class LifecycleUtils {
    public static void attach(RequestLifecycle requestLifecycle) {
    }

    public static void detach(RequestLifecycle requestLifecycle) {
    }
}
