package com.elnetia.plugin.elmelio.event.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import c40.c_2;
import c40.f_2;

import z30.j_2;

abstract class Hilt_LiveEventHeaderView extends RelativeLayout implements c_2 {

  /** The component manager created by {@link #componentManager()}. */
  private j_2 componentManagerInstance;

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
  public final j_2 componentManager() {
    // Not synchronized. Call only from the thread that owns the view.
    if (componentManagerInstance == null) {
        componentManagerInstance = createComponentManager();
      }
    return componentManagerInstance;
  }

  /** Creates a new component manager. */
  protected j_2 createComponentManager() {
    return new j_2(this, false);
  }

  /** Injects the view's dependencies once. */
  protected void inject() {
    // Both constructors call inject(). This flag keeps injection to once per view even if a
    // subclass calls it again.
    if (!injected) {
      injected = true;
      LiveEventHeaderView_GeneratedInjector injector = ((LiveEventHeaderView_GeneratedInjector) generatedComponent());
      // The result of f_2.a(this) must be a LiveEventHeaderView, or this cast throws
      // ClassCastException.
      LiveEventHeaderView ui = ((LiveEventHeaderView) f_2.a(this));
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
