/*
 * Creates one Hilt service component manager per FirebaseMessagingService instance and uses it to
 * inject MessageService. onCreate calls injectIfNeeded, which reaches the generated component
 * through componentManager(). That component must implement MessageServiceComponent, or the cast
 * fails.
 */
package com.elnetia.android.firebase;

import com.google.firebase.messaging.FirebaseMessagingService;

abstract class Hilt_MessageService extends FirebaseMessagingService implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  private volatile dagger.hilt.android.internal.managers.ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @Override
  public final dagger.hilt.android.internal.managers.ServiceComponentManager componentManager() {
    // This is double-checked locking. The volatile field lets the unlocked first check see a fully
    // built manager, and the second check under the lock stops two threads from each creating one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the component manager.
   */
  protected dagger.hilt.android.internal.managers.ServiceComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ServiceComponentManager(this);
  }

  /**
   * Inject the Service if it has not already been injected.
   */
  protected void injectIfNeeded() {
    // The flag turns every call after the first into a no-op, so the service's fields are assigned
    // only once.
    if (!injected) {
      injected = true;
      ((MessageServiceComponent) generatedComponent()).injectMessageService((MessageService) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public void onCreate() {
    // Injection runs before super.onCreate, so the injected fields are already set when the
    // superclass's onCreate runs.
    injectIfNeeded();
    super.onCreate();
  }
}
