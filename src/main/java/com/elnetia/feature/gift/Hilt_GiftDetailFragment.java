/*
 * Injects GiftDetailFragment through Hilt when it attaches, and hands out contexts bound to the
 * fragment's component. Both onAttach overloads build the cached context wrapper first and then
 * inject once. getContext and onGetLayoutInflater return wrapped contexts, so lookups and inflated
 * views see that component. The component manager is created lazily under a lock, and ViewModels
 * come from a Hilt-aware factory.
 */
package com.elnetia.feature.gift;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import flags.FragmentGetContextFix;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class Hilt_GiftDetailFragment extends Fragment implements GeneratedComponentManagerHolder {
   private volatile FragmentComponentManager componentManagerInstance;
   private final Object componentManagerLock = new Object();
   private boolean disableGetContextFix;
   private boolean injected = false;
   private ContextWrapper contextWrapper;

   /**
    * No listener is registered here; injection waits until one of the onAttach overloads runs.
    */
   Hilt_GiftDetailFragment(int contentLayoutId) {
      super(contentLayoutId);
   }

   private void initContextWrapper() {
      // Built only once, from the base context at the time of the first call; later calls reuse
      // it, so a change of host is caught in onAttach(Activity).
      if (this.contextWrapper == null) {
         this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   @Override
   public final FragmentComponentManager componentManager() {
      if (this.componentManagerInstance == null) {
         synchronized (this.componentManagerLock) {
            if (this.componentManagerInstance == null) {
               this.componentManagerInstance = this.createComponentManager();
            }
         }
      }
      return this.componentManagerInstance;
   }

   protected FragmentComponentManager createComponentManager() {
      return new FragmentComponentManager(this);
   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   @Override
   public Context getContext() {
      // With the fix enabled, a detached fragment reports a null context; with it disabled, the
      // wrapper cached from an earlier attach is returned instead.
      if (super.getContext() == null && !this.disableGetContextFix) {
         return null;
      } else {
         this.initContextWrapper();
         return this.contextWrapper;
      }
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   protected void injectIfNeeded() {
      if (!this.injected) {
         this.injected = true;
         ((com.elnetia.feature.gift.Hilt_GiftDetailFragment_GeneratedInjector)this.generatedComponent())
               .injectGiftDetailFragment((GiftDetailFragment) UnsafeCasts.unsafeCast(this));
      }
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      this.initContextWrapper();
      this.injectIfNeeded();
   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      // Clones the inflater into a context that wraps it, so views inflated by this fragment
      // resolve against the fragment's component.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper wrapper = this.contextWrapper;
      // The cached wrapper is never rebuilt, so attaching to a different activity than the one it
      // wraps fails here instead of leaving a stale context in use.
      Preconditions.checkState(
         wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
         "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
      );
      this.initContextWrapper();
      this.injectIfNeeded();
   }
}
