/*
 * Supplies TorsaVikQuickBetView with its dependencies as soon as it is constructed, by asking the
 * view's Hilt component for TorsaVikQuickBetViewEntryPoint and injecting through it.
 */
package com.elnetia.plugin.torsavik.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.managers.ViewComponentManager;

/* Hilt injection scaffolding for TorsaVikQuickBetView.
   Lazily creates the component manager and injects fields via the Hilt
   entry point once (injected flag). */
abstract class Hilt_TorsaVikQuickBetView extends LinearLayout implements GeneratedComponentManagerHolder {

   private boolean injected;
   private ViewComponentManager componentManagerCache;

   @Override
   public final ViewComponentManager componentManager() {
      if (componentManagerCache == null)
         componentManagerCache = createComponentManager();
      return componentManagerCache;
   }

   protected ViewComponentManager createComponentManager() {
      return new ViewComponentManager(this, false);
   }

   Hilt_TorsaVikQuickBetView(Context context, AttributeSet attrs) {
      super(context, attrs);
      // Edit-mode previews skip injection, since design tools render the view outside the running
      // app.
      if (!isInEditMode())
         inject();
   }

   protected void inject() {
      if (!injected) {
         injected = true;
         ((TorsaVikQuickBetViewEntryPoint) generatedComponent()).injectTorsaVikQuickBetView((TorsaVikQuickBetView) UnsafeCasts.unsafeCast(this));
      }
   }

   @Override
   public final Object generatedComponent() {
      return componentManager().generatedComponent();
   }

   /**
    * The three-argument form runs the same edit-mode check, so styled construction is injected
    * too.
    */
   Hilt_TorsaVikQuickBetView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      if (!isInEditMode())
         inject();
   }
}
