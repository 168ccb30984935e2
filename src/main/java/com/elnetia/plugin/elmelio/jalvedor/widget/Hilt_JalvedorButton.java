/*
 * Has Hilt inject fields into a FrameLayout subclass from its only constructor, except in edit
 * mode, such as a layout preview. The component manager is made on first use, and the injected
 * flag limits injection to one pass.
 */
package com.elnetia.plugin.elmelio.jalvedor.widget;

import android.content.Context;
import android.widget.FrameLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_JalvedorButton extends FrameLayout implements GeneratedComponentManagerHolder {
  private ViewComponentManager componentManager;

  private boolean injected;

  Hilt_JalvedorButton(Context context) {
    super(context);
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
    // false builds the manager without fragment bindings.
    return new ViewComponentManager(this, false);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((JalvedorButtonComponent) generatedComponent()).injectJalvedorButton(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }
}
