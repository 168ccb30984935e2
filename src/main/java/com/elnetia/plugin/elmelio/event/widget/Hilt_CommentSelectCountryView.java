package com.elnetia.plugin.elmelio.event.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class Hilt_CommentSelectCountryView extends ConstraintLayout
    implements GeneratedComponentManagerHolder {

  /** The component manager created by {@link #componentManager()}. */
  private ViewComponentManager componentManagerInstance;

  private boolean injected = false;

  @SuppressWarnings("unchecked")
  Hilt_CommentSelectCountryView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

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
    // Guards against repeated calls, so fields are injected once per view.
    if (!injected) {
      injected = true;
      CommentSelectCountryView_GeneratedInjector injector = ((CommentSelectCountryView_GeneratedInjector) generatedComponent());
      // The result of UnsafeCasts.unsafeCast(this) must be a CommentSelectCountryView, or this cast throws
      // ClassCastException.
      CommentSelectCountryView ui = ((CommentSelectCountryView) UnsafeCasts.unsafeCast(this));
      injector.injectCommentSelectCountryView(ui);
    }
  }
}
