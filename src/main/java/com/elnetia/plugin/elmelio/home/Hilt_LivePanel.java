/*
 * Injects a RelativeLayout-based panel through Hilt's view component when the view is built,
 * except in the layout editor's preview. The component manager is made on first use and then kept.
 * The injected flag lets injection run at most once per view, whichever of the two constructors is
 * used.
 */
package com.elnetia.plugin.elmelio.home;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_LivePanel extends RelativeLayout implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  private dagger.hilt.android.internal.managers.ViewComponentManager componentManagerHolder;

  private boolean injected;

  Hilt_LivePanel(Context context, AttributeSet attrs) {
    super(context, attrs);
    // The layout editor's preview has no application component to inject from, so it is skipped
    // there.
    if (!isInEditMode()) {
      injectIfNeeded();
    }
  }

  @Override
  public final dagger.hilt.android.internal.managers.ViewComponentManager componentManager() {
    if (componentManagerHolder == null) {
      componentManagerHolder = createComponentManager();
    }
    return componentManagerHolder;
  }

  protected dagger.hilt.android.internal.managers.ViewComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ViewComponentManager(this, false);
  }

  protected void injectIfNeeded() {
    // The flag is set before the call, so a second call from a constructor or a subclass does
    // nothing.
    if (!injected) {
      injected = true;
      ((LivePanel_GeneratedInjector) generatedComponent()).injectLivePanel((LivePanel) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  Hilt_LivePanel(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    if (!isInEditMode()) {
      injectIfNeeded();
    }
  }
}
