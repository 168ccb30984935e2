/*
 * Gives a fragment a Hilt component context and injects it once through the generated component.
 * Both onAttach overloads call ensureContext and then inject; the injected11 flag keeps the
 * injection to a single run even when both fire. getContext and onGetLayoutInflater hand out the
 * wrapped context, which is created lazily and then reused. A later attach to a different activity
 * than the stored wrapper's fails the precondition check.
 */
package com.elnetia.android.account;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.flags.FragmentGetContextFix;

abstract class HiltManagedFragment extends BaseAccountFragment {
   /**
    * Created by the first ensureContext and then kept; getContext and the onAttach(Activity) check
    * both read it.
    */
   private ContextWrapper componentContext;
   /**
    * Set from the FragmentGetContextFix flag when the wrapper is made; while true, getContext
    * returns the wrapper even after super.getContext() becomes null.
    */
   private boolean hasParentContext;
   /**
    * Set before the injector call, so a second onAttach skips injection.
    */
   private boolean injected11 = false;

   /**
    * Both fields are set together, and only while no wrapper exists, so later calls change
    * nothing.
    */
   private void ensureContext() {
      if (this.componentContext == null) {
         this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         this.hasParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }

   }

   @Override
   public Context getContext() {
      // Returns null while detached unless the flag was true; otherwise the wrapper is created on
      // demand.
      if (super.getContext() == null && !this.hasParentContext) {
         return null;
      } else {
         this.ensureContext();
         return this.componentContext;
      }
   }

   // Injects dependencies once through the generated component.
   @Override
   protected void inject() {
      if (!this.injected11) {
         this.injected11 = true;
         ((BaseActivity3_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
            .injectFragment((AccountInfoFragment) UnsafeCasts.unsafeCast(this));
      }

   }

   @Override
   public void onAttach(Context context) {
      // The super call comes first so super.getContext() is non-null when the wrapper is built.
      super.onAttach(context);
      this.ensureContext();
      this.inject();
   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      // Views inflated through this clone resolve the component context rather than the plain host
      // context.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper wrapper = this.componentContext;
      boolean sameActivity;
      // The first attach passes because no wrapper exists yet. A later attach passes only when
      // FragmentComponentManager.findActivity of the stored wrapper is this same activity.
      if (wrapper != null && FragmentComponentManager.findActivity(wrapper) != activity) {
         sameActivity = false;
      } else {
         sameActivity = true;
      }

      Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.ensureContext();
      this.inject();
   }
}
