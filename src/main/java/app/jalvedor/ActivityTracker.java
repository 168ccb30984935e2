package app.jalvedor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.elnetia.android.App;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Knows the activity in the foreground. It follows the activity lifecycle from its first use, so
 * the Application should ask for it in onCreate.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private static ActivityTracker instance;
    private WeakReference<Activity> current = new WeakReference<>(null);
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private int startedCount;

    /** Told of activity changes and of the app going to and from the foreground. */
    public interface Listener {
        default void onActivityCreated(Activity activity) {
        }

        default void onActivityResumed(Activity activity) {
        }

        default void onActivityDestroyed(Activity activity) {
        }

        void onBecameForeground();

        void onBecameBackground();
    }

    public static synchronized ActivityTracker getInstance() {
        if (instance == null) {
            instance = new ActivityTracker();
            App.getInstance().registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public Activity getCurrentActivity() {
        return current.get();
    }

    /** Whether an activity of the app is started (the app is in the foreground). */
    public boolean isActive() {
        return startedCount > 0;
    }

    /** How many of the app's activities are started. */
    public int getActivityCount() {
        return startedCount;
    }

    public void register(Listener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        current = new WeakReference<>(activity);
        for (Listener listener : listeners) listener.onActivityCreated(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The first started activity brings the app to the foreground.
        if (++startedCount == 1) {
            for (Listener listener : listeners) listener.onBecameForeground();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        current = new WeakReference<>(activity);
        for (Listener listener : listeners) listener.onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The last stopped activity sends the app to the background.
        if (startedCount > 0 && --startedCount == 0) {
            for (Listener listener : listeners) listener.onBecameBackground();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (current.get() == activity) current = new WeakReference<>(null);
        for (Listener listener : listeners) listener.onActivityDestroyed(activity);
    }

    /** Identifies the activity in the foreground, 0 with none. */
    public int id() {
        Activity activity = getCurrentActivity();
        return activity == null ? 0 : System.identityHashCode(activity);
    }
}
