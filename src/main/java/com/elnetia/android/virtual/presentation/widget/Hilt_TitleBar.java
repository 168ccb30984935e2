/*
 * Injects the TitleBar subclass as soon as it is constructed, using a view component manager
 * created on first use. The edit-mode check skips injection when the view is drawn in the layout
 * editor's preview.
 */
package com.elnetia.android.virtual.presentation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_TitleBar extends RelativeLayout implements GeneratedComponentManagerHolder {
  private ViewComponentManager componentManagerInstance;

  private boolean injected;

  Hilt_TitleBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (!isInEditMode()) {
      inject();
    }
  }

  @Override
  public final ViewComponentManager componentManager() {
    // Built on the first call and reused, so inject and generatedComponent share one manager.
    if (componentManagerInstance == null) {
      componentManagerInstance = createComponentManager();
    }
    return componentManagerInstance;
  }

  protected ViewComponentManager createComponentManager() {
    return new ViewComponentManager(this, false);
  }

  protected void inject() {
    // The flag makes any later inject call, from the constructor or a subclass, do nothing.
    if (!injected) {
      injected = true;
      TitleBarComponent componentImpl = (TitleBarComponent) generatedComponent();
      TitleBar objTyped = UnsafeCasts.unsafeCast(this);
      componentImpl.injectTitleBar(objTyped);
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }
}
