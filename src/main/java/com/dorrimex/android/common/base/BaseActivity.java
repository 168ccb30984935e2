package com.dorrimex.android.common.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.elnetia.android.activity.BaseActivity2;
import com.elnetia.android.service.IRequireAccount;

import java.util.concurrent.atomic.AtomicBoolean;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Common base of the app's activities. It owns the activity's Hilt component manager, so the
 * generated Hilt_ subclasses only override inject() to fill in their own members.
 */
public abstract class BaseActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private SavedStateHandleHolder savedStateHandleHolder;

    /** True while a login started by this screen is open, so resuming does not start another. */
    private final AtomicBoolean demandingAccount = new AtomicBoolean();

    /**
     * Overridden by the Hilt_ subclasses, which register it to run once a context is available.
     * The base itself has no members to inject.
     */
    protected void inject() {
    }

    /** The signed-in account's helper. */
    public com.elnetia.android.auth.AccountHelper getAccountHelper() {
        return com.elnetia.android.auth.AccountHelper.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays null unless the application holds the Hilt component.
        if (getApplication() instanceof GeneratedComponentManager) {
            savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    /** A screen marked {@link IRequireAccount} asks a signed-out user to log in, as BaseActivity2 does. */
    @Override
    protected void onResume() {
        super.onResume();
        if (this instanceof IRequireAccount) {
            BaseActivity2.requireAccount(this, demandingAccount);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }
}
