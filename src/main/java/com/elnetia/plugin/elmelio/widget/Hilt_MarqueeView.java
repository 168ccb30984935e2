package com.elnetia.plugin.elmelio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import c40.f_2;

abstract class Hilt_MarqueeView extends HorizontalScrollView implements c40.c_2 {
  private z30.j_2 componentManagerHolder;

  private boolean injected;

  Hilt_MarqueeView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Skipped in edit mode, so layout previews construct the view without injecting.
    if (!isInEditMode()) {
      injectIfNeeded();
    }
  }

  @Override
  public final z30.j_2 componentManager() {
    // Created on first use, without locking.
    if (componentManagerHolder == null) {
      componentManagerHolder = createComponentManager();
    }
    return componentManagerHolder;
  }

  protected z30.j_2 createComponentManager() {
    return new z30.j_2(this, false);
  }

  protected void injectIfNeeded() {
    // Both constructors call this, and the flag keeps injection to a single run.
    if (!injected) {
      injected = true;
      ((MarqueeView_GeneratedInjector) generatedComponent()).injectMarqueeView((MarqueeView) f_2.a(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  Hilt_MarqueeView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    if (!isInEditMode()) {
      injectIfNeeded();
    }
  }
}
