package com.elnetia.android;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

import com.google.firebase.FirebaseApp;

import app.analytics3.SportyAnalytics;
import app.di.DeviceIdModule;
import app.jalvedor.ActivityTracker;
import app.jalvedor.JalvedorManager2;
import app.notification2.PushTokenManager;

import com.elnetia.android.crash.CrashHandler;
import com.elnetia.android.notification.KeepAliveServiceWorkerWrapper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import event.cache.EventCacheScheduler;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * The Application. It holds the app-wide Hilt component, which the activities' component managers
 * reach through getApplication(), and is reachable from anywhere through getInstance().
 */
public class App extends Application implements GeneratedComponentManagerHolder, Configuration.Provider {
    private static App instance;

    // Built on first use, so the component is only created once something asks for it.
    private final ApplicationComponentManager componentManager =
            new ApplicationComponentManager(() -> StartComponent.builder().application(this).build());

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        // Firebase from the values its build step writes (res/values/google_services.xml), as FirebaseInitProvider does on a phone.
        FirebaseApp.initializeApp(this);
        CrashHandler.install(this);
        ActivityTracker.getInstance();
        JalvedorManager2.getInstance();
        PushTokenManager.setDeviceIdProvider(new DeviceIdModule().bindDeviceIdProvider());
        SportyAnalytics.INSTANCE.init();
        EventCacheScheduler.scheduleCacheCleanup(this);
        KeepAliveServiceWorkerWrapper.enqueue(this);
    }

    /** WorkManager builds the app's workers through the component's factory (they take their repositories). */
    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder()
                .setWorkerFactory(((StartComponent.SingletonCImpl) generatedComponent()).workerFactory())
                .build();
    }

    @Override
    public final ApplicationComponentManager componentManager() {
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}
