/*
 * Wraps the fragment's context in a Hilt component context and runs the generated injection once,
 * here through onActivationRequested on the component. ensureContext builds the wrapper on first
 * need, and both onAttach overloads then call inject, which injected12 limits to one run.
 * getContext and the layout inflater return that wrapper. Re-attaching to an activity other than
 * the one found from the stored wrapper fails a precondition.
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

abstract class HiltManagedFragmentAlt extends BaseAccountFragment {
   /**
    * Built once by ensureContext and reused, including for the same-activity check on re-attach.
    */
   private ContextWrapper componentContext;
   /**
    * Copied from the FragmentGetContextFix flag on wrapper creation; when true, getContext keeps
    * returning the wrapper after detach.
    */
   private boolean hasParentContext;
   /**
    * Flipped before the component call, so either onAttach arriving second does nothing here.
    */
   private boolean injected12 = false;

   /**
    * The null check makes this idempotent; neither field is recomputed once a wrapper exists.
    */
   private void ensureContext() {
      if (this.componentContext == null) {
         this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         this.hasParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }

   }

   @Override
   public Context getContext() {
      // With no host context and the flag false this yields null; in every other case the lazily
      // made wrapper is returned.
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
      if (!this.injected12) {
         this.injected12 = true;
         ((ActivationRequestListener) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
            .onActivationRequested((ActivationRequest) UnsafeCasts.unsafeCast(this));
      }

   }

   @Override
   public void onAttach(Context context) {
      // super runs first so the host context exists before the wrapper is created from it.
      super.onAttach(context);
      this.ensureContext();
      this.inject();
   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      // Cloning the inflater with the wrapper gives inflated views the component context.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper wrapper = this.componentContext;
      boolean sameActivity;
      // With no wrapper yet, the check passes. Once one exists, FragmentComponentManager.findActivity of it must be this very
      // activity.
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
