package com.elnetia.android.home;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import c40.c_2;

public abstract class Hilt_SplashActivity extends AppCompatActivity implements c_2 {
  private volatile z30.a_2 componentManager;
  private final Object componentManagerLock = new Object();
  /**
   * Injection waits until a context is available, because the constructor runs before the activity
   * is attached.
   */
  private void _initHiltInternal() {
    addOnContextAvailableListener(
        new e.b_2() {
          @Override
          public void onContextAvailable(Context context) {
            inject();
          }
        });
  }

  Hilt_SplashActivity() {
    _initHiltInternal();
  }
  private z30.h_2 savedStateHandleHolder;
  /**
   * Runs after super.onCreate so the creation extras are available. The holder stays null unless
   * the application is a c40.b_2.
   */
  private void initSavedStateHandleHolder() {
    if (getApplication() instanceof c40.b_2) {
      savedStateHandleHolder = componentManager().b();
      if (savedStateHandleHolder.b()) {
        savedStateHandleHolder.c(getDefaultViewModelCreationExtras());
      }
    }
  }

  protected z30.a_2 createComponentManager() {
    return new z30.a_2(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return y30.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }
  private boolean injected = false;
  protected void inject() {
    // Guarded so injection runs at most once.
    if (!injected) {
      injected = true;
      ((SplashActivityInjector) generatedComponent())
          .injectSplashActivity((SplashActivity) c40.f_2.a(this));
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
    // Null when the application check in initSavedStateHandleHolder did not pass.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.a();
    }
  }

  @Override
  public final z30.a_2 componentManager() {
    // Double-checked locking. The volatile field lets later calls skip the lock, and the second
    // check stops two threads from creating separate managers.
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
