/*
 * Gives an AppCompatActivity subclass its own Hilt component. componentManager lazily builds one
 * ActivityComponentManager, and generatedComponent reads the component from it. A
 * context-available listener registered in the constructor calls inject, which passes this
 * activity once to CryptoPaySuccessInjector.injectActivity. The default ViewModel factory is
 * wrapped by Hilt's activity factory, which receives the stock factory as its delegate.
 */
package com.elnetia.android.brimetix.cryptoPay;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class CryptoPaySuccessBaseActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile, so a thread that skips the lock still sees a fully constructed manager.
     */
    private volatile ActivityComponentManager componentManagerCache;
    private final Object componentLock = new Object();
    private boolean injected = false;

    CryptoPaySuccessBaseActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(
                new OnContextAvailableListener() {
                    @Override
                    public void onContextAvailable(Context context) {
                        inject();
                    }
                });
    }

    /**
     * componentManager calls this protected hook at most once; a subclass can override it to
     * supply a different manager.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // The unlocked read keeps later calls lock-free, and the recheck under the lock stops two
        // threads from each creating a manager.
        if (componentManagerCache == null) {
            synchronized (componentLock) {
                if (componentManagerCache == null) {
                    componentManagerCache = createComponentManager();
                }
            }
        }
        return componentManagerCache;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!injected) {
            // No holder cast is needed because this class implements
            // GeneratedComponentManagerHolder itself; the cast below still requires a
            // CryptoPaySuccessActivity instance.
            injected = true;
            ((CryptoPaySuccessInjector) generatedComponent())
                            .injectActivity(
                                    (CryptoPaySuccessActivity)
                                            UnsafeCasts.unsafeCast(this));
        }
    }
}
