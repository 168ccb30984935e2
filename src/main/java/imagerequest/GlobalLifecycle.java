/*
 * Provides one shared lifecycle that is always resumed, and the private constructor keeps it to a
 * single instance. Adding an observer requires a DefaultLifecycleObserver, which immediately
 * receives its create, start and resume callbacks. These callbacks get a fixed owner whose
 * lifecycle is this same instance. No observer is stored, so removal has nothing to undo, and the
 * state query always answers RESUMED.
 */
package imagerequest;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public final class GlobalLifecycle extends Lifecycle {
    public static final GlobalLifecycle INSTANCE = new GlobalLifecycle();
    private static final LifecycleOwner observer = new LifecycleOwner() {
        @Override
        public GlobalLifecycle getLifecycle() {
            return GlobalLifecycle.INSTANCE;
        }
    };

    private GlobalLifecycle() {
    }

    @Override
    public void addObserver(LifecycleObserver lifecycleObserver) {
        if (!(lifecycleObserver instanceof DefaultLifecycleObserver)) {
            // Only DefaultLifecycleObserver has the callback methods called below, so any other
            // observer type is rejected here.
            throw new IllegalArgumentException((lifecycleObserver + " must implement androidx.lifecycle.DefaultLifecycleObserver.").toString());
        }
        DefaultLifecycleObserver defaultObserver = (DefaultLifecycleObserver) lifecycleObserver;
        LifecycleOwner lifecycleOwner = observer;
        // Calling create, then start, then resume follows the forward order a real owner would use
        // to reach the resumed state.
        defaultObserver.onCreate(lifecycleOwner);
        defaultObserver.onStart(lifecycleOwner);
        defaultObserver.onResume(lifecycleOwner);
    }

    @Override
    public Lifecycle.State getCurrentState() {
        return Lifecycle.State.RESUMED;
    }

    @Override
    public void removeObserver(LifecycleObserver lifecycleObserver) {
    }

    @Override
    public String toString() {
        return "coil.request.GlobalLifecycle";
    }
}
