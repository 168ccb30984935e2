/*
 * Hilt-style base for image views that builds its component manager lazily and injects its members
 * once during construction. Both constructors call injectIfNeeded, which casts the generated
 * component to SafeImageComponent and this view to SafeImageView, so construction relies on the
 * concrete instance being a SafeImageView.
 */
package com.elnetia.android.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class HiltImageView extends AppCompatImageView implements GeneratedComponentManagerHolder {
   private ViewComponentManager viewComponentManager;
   private boolean injected = false;

   HiltImageView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.injectIfNeeded();
   }
   HiltImageView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      this.injectIfNeeded();
   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   protected ViewComponentManager createComponentManager() {
      return new ViewComponentManager(this, false);
   }

   @Override
   public final ViewComponentManager componentManager() {
      // Created on first use, which already happens inside HiltImageView's constructor through
      // injectIfNeeded, so an overriding createComponentManager runs before the subclass's own
      // fields are initialised.
      if (viewComponentManager == null) {
        viewComponentManager = createComponentManager();
      }
      return viewComponentManager;
   }

   protected void injectIfNeeded() {
      // Inject the view's members only once.
      if (!injected) {
        injected = true;
        ((SafeImageComponent) generatedComponent()).injectImage(((SafeImageView) UnsafeCasts.unsafeCast(this)));
      }
   }
}
