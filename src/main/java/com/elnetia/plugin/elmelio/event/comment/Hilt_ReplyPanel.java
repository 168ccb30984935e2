package com.elnetia.plugin.elmelio.event.comment;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.managers.ViewComponentManager;

abstract class Hilt_ReplyPanel extends ConstraintLayout implements GeneratedComponentManagerHolder {

  /** The component manager created by {@link #componentManager()}. */
  private ViewComponentManager componentManagerInstance;

  private boolean injected = false;

  @SuppressWarnings("unchecked")
  Hilt_ReplyPanel(Context context, AttributeSet attrs) {
    super(context, attrs);

    // Skipped in the layout editor, so preview rendering never asks for the generated component.
    if (!isInEditMode()) {
      inject();
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * The ComponentManager that will keep the generated component. Access using {@link
   * #componentManager()}.
   */
  @Override
  public final ViewComponentManager componentManager() {
    // Not synchronized, unlike a lock-guarded lazy manager. Call only from the thread that owns
    // the view.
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
    // Guards against repeated calls, for example from a subclass, so fields are injected once per
    // view.
    if (!injected) {
      injected = true;
      ReplyPanel_GeneratedInjector injector = ((ReplyPanel_GeneratedInjector) generatedComponent());
      // The result of UnsafeCasts.unsafeCast(this) must be a ReplyPanel, or this cast throws ClassCastException.
      ReplyPanel ui = ((ReplyPanel) UnsafeCasts.unsafeCast(this));
      injector.injectReplyPanel(ui);
    }
  }

  @SuppressWarnings("unchecked")
  Hilt_ReplyPanel(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
      if (!isInEditMode()) {
        inject();
      }
  }
}
