/*
 * Hilt base for StakeItemLayout that injects the view's fields from its constructors, using a
 * ViewComponentManager created on first use and then cached.
 */
package com.elnetia.plugin.torsavik.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.managers.ViewComponentManager;

abstract class Hilt_StakeItemLayout extends LinearLayout implements GeneratedComponentManagerHolder {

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

   Hilt_StakeItemLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
      // Skipped in edit mode, where design tools render the view outside the running app, so no
      // component is looked up there.
      if (!isInEditMode())
         inject();
   }
   protected void inject() {
      if (!injected) {
         // The flag is set first, so the constructors and any later call together inject at most
         // once.
         injected = true;
         ((StakeItemLayoutEntryPoint) generatedComponent()).injectStakeItemLayout((StakeItemLayout) UnsafeCasts.unsafeCast(this));
      }
   }

   @Override
   public final Object generatedComponent() {
      return componentManager().generatedComponent();
   }

   Hilt_StakeItemLayout(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      if (!isInEditMode())
         inject();
   }
}
