/*
 * Has Hilt inject fields into a FrameLayout subclass during construction. Both constructors skip
 * injection in edit mode, such as a layout preview. componentManager creates its manager lazily
 * without locking, and the injected flag keeps injection to a single pass.
 */
package com.elnetia.plugin.elmelio.jalvedor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_QuickBetView extends FrameLayout implements GeneratedComponentManagerHolder {
  private ViewComponentManager componentManager;

  private boolean injected;

  Hilt_QuickBetView(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_QuickBetView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    if (!isInEditMode()) {
      inject();
    }
  }

  @Override
  public final ViewComponentManager componentManager() {
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected ViewComponentManager createComponentManager() {
    // false means no fragment bindings are available to this view.
    return new ViewComponentManager(this, false);
  }

  protected void inject() {
    if (!injected) {
      // Set first, so repeat calls return without injecting.
      injected = true;
      ((QuickBetViewComponent) generatedComponent()).injectQuickBetView(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }
}
