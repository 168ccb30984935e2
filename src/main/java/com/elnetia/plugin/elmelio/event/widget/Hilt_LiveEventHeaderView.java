package com.elnetia.plugin.elmelio.event.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.managers.ViewComponentManager;

abstract class Hilt_LiveEventHeaderView extends RelativeLayout implements GeneratedComponentManagerHolder {

  /** The component manager created by {@link #componentManager()}. */
  private ViewComponentManager componentManagerInstance;

  private boolean injected = false;

  @SuppressWarnings("unchecked")
  Hilt_LiveEventHeaderView(Context context, AttributeSet attrs) {
    super(context, attrs);

    // Skipped in the layout editor, so preview rendering never asks for the generated component.
    if (!isInEditMode()) {
      inject();
    }
  }

  /**
   * The ComponentManager that will keep the generated component. Access using {@link
   * #componentManager()}.
   */
  @Override
  public final ViewComponentManager componentManager() {
    // Not synchronized. Call only from the thread that owns the view.
    if (componentManagerInstance == null) {
        componentManagerInstance = createComponentManager();
      }
    return componentManagerInstance;
  }

  /** Creates a new component manager. */
  protected ViewComponentManager createComponentManager() {
    return new ViewComponentManager(this, false);
  }

  /** Injects the view's dependencies once. */
  protected void inject() {
    // Both constructors call inject(). This flag keeps injection to once per view even if a
    // subclass calls it again.
    if (!injected) {
      injected = true;
      LiveEventHeaderView_GeneratedInjector injector = ((LiveEventHeaderView_GeneratedInjector) generatedComponent());
      // The result of UnsafeCasts.unsafeCast(this) must be a LiveEventHeaderView, or this cast throws
      // ClassCastException.
      LiveEventHeaderView ui = ((LiveEventHeaderView) UnsafeCasts.unsafeCast(this));
      injector.injectLiveEventHeaderView(ui);
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @SuppressWarnings("unchecked")
  Hilt_LiveEventHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
      if (!isInEditMode()) {
        inject();
      }
  }
}
