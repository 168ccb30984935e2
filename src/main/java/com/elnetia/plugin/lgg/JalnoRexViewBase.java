/*
 * Base for a ConstraintLayout view that injects itself as soon as either constructor runs. The
 * ViewComponentManager is built lazily on first use, and generatedComponent delegates to it.
 * inject passes this view to the injector as a JalnoRexView, so the concrete subclass must be a
 * JalnoRexView.
 */
package com.elnetia.plugin.lgg;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class JalnoRexViewBase extends ConstraintLayout implements dagger.hilt.internal.GeneratedComponentManagerHolder {
	private ViewComponentManager componentManagerHolder;
	private boolean injected;

	JalnoRexViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		inject();
	}

	@Override
	public final ViewComponentManager componentManager() {
		if (this.componentManagerHolder == null) {
			this.componentManagerHolder = createComponentManager();
		}

		return this.componentManagerHolder;
	}

	protected ViewComponentManager createComponentManager() {
		return new ViewComponentManager(this, false);
	}

	protected void inject() {
		// Both constructors call inject, and subclasses can override it; the flag keeps injection
		// to one run per instance.
		if (this.injected) {
			return;
		}

		this.injected = true;
		// The generated component must implement JalnoRexViewInjector, or this cast throws
		// ClassCastException.
		JalnoRexViewInjector injector = (JalnoRexViewInjector) generatedComponent();
		injector.injectJalnoRexView((JalnoRexView) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
	}

	@Override
	public final Object generatedComponent() {
		return componentManager().generatedComponent();
	}

	JalnoRexViewBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inject();
	}
}
