/*
 * Injects the EasterEggsView subclass from either constructor, unless the view is being drawn in
 * the layout editor's preview. The component manager is built on first use and backs both
 * generatedComponent and inject. The injected flag lets inject run its body only once.
 */
package com.elnetia.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_EasterEggsView extends LinearLayout implements GeneratedComponentManagerHolder {
   private ViewComponentManager componentManagerInstance;
   private boolean injected;

   /**
    * The three-argument form passes a default style attribute to LinearLayout. Both forms inject
    * right after the super call, before any subclass constructor code runs.
    */
   Hilt_EasterEggsView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      if (!this.isInEditMode()) {
         this.inject();
      }

   }

   Hilt_EasterEggsView(Context context, AttributeSet attrs) {
      super(context, attrs);
      if (!this.isInEditMode()) {
         this.inject();
      }

   }

   @Override
   public final ViewComponentManager componentManager() {
      // Created lazily and kept, so every later call returns the same manager.
      if (this.componentManagerInstance == null) {
         this.componentManagerInstance = this.createComponentManager();
      }

      return this.componentManagerInstance;
   }

   protected ViewComponentManager createComponentManager() {
      return new ViewComponentManager(this, false);
   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   /**
    * The component is cast to the injector type and handed this view as the subclass type.
    */
   protected void inject() {
      if (!this.injected) {
         this.injected = true;
         ((EasterEggsView_GeneratedInjector)this.generatedComponent()).injectEasterEggsView(UnsafeCasts.unsafeCast(this));
      }

   }
}
