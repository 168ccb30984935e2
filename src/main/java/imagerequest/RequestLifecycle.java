/*
 * A lifecycle observer for a request that can also be started, stopped and cleared.
 */
package imagerequest;

import androidx.lifecycle.DefaultLifecycleObserver;

public interface RequestLifecycle extends DefaultLifecycleObserver {
    void clear();

    void start();

    void stop();
}
