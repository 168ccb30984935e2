/*
 * Hilt base for TorsaVikFooterLayout that injects its fields during construction through
 * TorsaVikFooterLayoutEntryPoint, taken from a cached ViewComponentManager.
 */
package com.elnetia.plugin.torsavik.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class Hilt_TorsaVikFooterLayout extends RelativeLayout implements GeneratedComponentManagerHolder {

   private boolean injected;
   private ViewComponentManager componentManagerCache;

   @Override
   public final ViewComponentManager componentManager() {
      // The first call builds the manager through createComponentManager(), which subclasses may
      // override; later calls reuse the cached one.
      if (componentManagerCache == null)
         componentManagerCache = createComponentManager();
      return componentManagerCache;
   }

   protected ViewComponentManager createComponentManager() {
      return new ViewComponentManager(this, false);
   }

   Hilt_TorsaVikFooterLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
      // Injection is left out in edit mode, when design tools draw the layout without the running
      // app.
      if (!isInEditMode())
         inject();
   }
   protected void inject() {
      if (!injected) {
         injected = true;
         ((TorsaVikFooterLayoutEntryPoint) generatedComponent()).injectTorsaVikFooterLayout((TorsaVikFooterLayout) UnsafeCasts.unsafeCast(this));
      }
   }

   @Override
   public final Object generatedComponent() {
      return componentManager().generatedComponent();
   }

   /**
    * Same injection path as the two-argument constructor, with the default style attribute passed
    * through to RelativeLayout.
    */
   Hilt_TorsaVikFooterLayout(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      if (!isInEditMode())
         inject();
   }
}
