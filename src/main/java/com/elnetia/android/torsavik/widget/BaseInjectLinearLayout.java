/*
 * Gives a LinearLayout a Hilt component through a lazily created ViewComponentManager and injects
 * the view while it is constructed. Both constructors call inject(). It takes
 * generatedComponent(), casts it to SubTitleBarInjector and hands over this view as a
 * SubTitleBarTitleForEvent. The injected flag keeps this from running more than once per instance.
 */
package com.elnetia.android.torsavik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class BaseInjectLinearLayout extends LinearLayout
        implements GeneratedComponentManagerHolder {
    private ViewComponentManager componentManager;

    private boolean injected = false;

    BaseInjectLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.inject();
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    // Injects the dependencies of SubTitleBarTitleForEvent only once.
    protected void inject() {
        if (!injected) {
            // The flag is set before the inject call, so any later call of inject() returns
            // without injecting again.
            injected = true;
            ((SubTitleBarInjector) generatedComponent())
                    .inject((SubTitleBarTitleForEvent) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final ViewComponentManager componentManager() {
        // The first call comes from inject() inside a constructor, so the manager exists before
        // any other use.
        if (componentManager == null) {
            componentManager = createComponentManager();
        }
        return componentManager;
    }

    /**
     * Subclasses may override this to build a different manager, and componentManager() calls it
     * at most once per instance.
     */
    protected ViewComponentManager createComponentManager() {
        return new ViewComponentManager(this, false);
    }

    BaseInjectLinearLayout(
            Context context,
            AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.inject();
    }
}
