/*
 * Wires Hilt member injection, an activity-scoped component and a Hilt-aware ViewModel factory
 * into ChangeRegionRemoteActivity. The constructor registers a listener, so inject() runs once,
 * when the activity's context becomes available. inject() reaches the component through
 * componentManager(), which builds the manager lazily. onCreate then takes a
 * SavedStateHandleHolder from that manager, and onDestroy clears it.
 */
package com.elnetia.feature.country;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public abstract class Hilt_ChangeRegionRemoteActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
   /**
    * Read without the lock in componentManager(); volatile makes a manager built under the lock
    * visible to every thread that reads the field afterwards.
    */
   private volatile ActivityComponentManager componentManagerInstance;
   private final Object componentManagerLock = new Object();
   /**
    * Guards inject() so members are injected at most once, even if the context-available callback
    * fires again.
    */
   private boolean injected = false;
   private SavedStateHandleHolder savedStateHandleHolder;

   Hilt_ChangeRegionRemoteActivity() {
      this._initHiltInternal();
   }

   private void _initHiltInternal() {
      this.addOnContextAvailableListener(new OnContextAvailableListener() {
         @Override
         public void onContextAvailable(Context context) {
            Hilt_ChangeRegionRemoteActivity.this.inject();
         }
      });
   }

   private void initSavedStateHandleHolder() {
      // The holder is fetched only when the Application holds a component; otherwise it stays null
      // and onDestroy skips clear().
      if (this.getApplication() instanceof GeneratedComponentManager) {
         this.savedStateHandleHolder = this.componentManager().getSavedStateHandleHolder();
         // Extras are supplied only when the holder reports itself invalid; a valid holder keeps
         // what it already has.
         if (this.savedStateHandleHolder.isInvalid()) {
            this.savedStateHandleHolder.setExtras(this.getDefaultViewModelCreationExtras());
         }
      }
   }

   /**
    * Called at most once per instance, from inside the double-checked block in componentManager();
    * subclasses may override it to supply a different manager.
    */
   protected ActivityComponentManager createComponentManager() {
      return new ActivityComponentManager(this);
   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Wraps the superclass factory with Hilt's activity factory, so ViewModelProvider(this) can
      // build Hilt ViewModels and still fall back to the default factory.
      return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
   }

   protected void inject() {
      if (!this.injected) {
         this.injected = true;
         (
               (com.elnetia.feature.country.Hilt_ChangeRegionRemoteActivity_GeneratedInjector)this.generatedComponent()
            )
            .injectChangeRegionRemoteActivity((ChangeRegionRemoteActivity) UnsafeCasts.unsafeCast(this));
      }
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.initSavedStateHandleHolder();
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      SavedStateHandleHolder holder = this.savedStateHandleHolder;
      if (holder != null) {
         holder.clear();
      }
   }

   @Override
   public final ActivityComponentManager componentManager() {
      // Double-checked locking: the unlocked check skips synchronization once the manager exists,
      // and the second check under the lock stops two threads from each creating one.
      if (this.componentManagerInstance == null) {
         synchronized (this.componentManagerLock) {
            if (this.componentManagerInstance == null) {
               this.componentManagerInstance = this.createComponentManager();
            }
         }
      }
      return this.componentManagerInstance;
   }
}
