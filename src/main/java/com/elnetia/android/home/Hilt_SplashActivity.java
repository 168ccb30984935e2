/*
 * Connects SplashActivity to Hilt. A listener registered in the constructor calls inject() when
 * ComponentActivity dispatches context availability at the start of onCreate, so members are
 * injected before code after super.onCreate runs. The component comes from an
 * ActivityComponentManager that componentManager() builds lazily and only once. After
 * super.onCreate the saved-state holder is fetched and, if invalid, given the creation extras;
 * onDestroy clears it. ViewModels come from Hilt's activity factory wrapping the default factory.
 */
package com.elnetia.android.home;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_SplashActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile so the double-checked read in componentManager() never sees a partly constructed
   * manager.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  private void _initHiltInternal() {
    addOnContextAvailableListener(
        new androidx.activity.contextaware.OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            inject();
          }
        });
  }

  Hilt_SplashActivity() {
    _initHiltInternal();
  }
  private dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder;
  /**
   * Runs after super.onCreate so the creation extras are available. The holder stays null unless
   * the application is a dagger.hilt.internal.GeneratedComponentManager.
   */
  private void initSavedStateHandleHolder() {
    if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // Only an invalid holder receives extras; one that is still valid keeps its existing state.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  /**
   * Subclasses may override this to supply a different manager; it runs at most once per instance.
   */
  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
  /**
   * Makes inject() idempotent, so the listener firing again cannot inject members a second time.
   */
  private boolean injected = false;
  protected void inject() {
    if (!injected) {
      injected = true;
      ((SplashActivityInjector) generatedComponent())
          .injectSplashActivity((SplashActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandleHolder();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Stays null when no holder was set up in onCreate, hence the check.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  @Override
  public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
    // The unlocked check avoids synchronizing on every call; the locked second check keeps
    // creation to a single manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }
}
