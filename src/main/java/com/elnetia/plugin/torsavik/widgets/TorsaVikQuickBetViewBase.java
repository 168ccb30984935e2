/*
 * Gives TorsaVikQuickBetView a Hilt view component and injects it once during construction. Each
 * constructor calls injectOnce right after the LinearLayout constructor, so injected fields are
 * set before any TorsaVikQuickBetView constructor body runs. The component manager is built on the
 * first componentManager call and reused afterwards, and generatedComponent delegates to it.
 */
package com.elnetia.plugin.torsavik.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class TorsaVikQuickBetViewBase extends LinearLayout implements GeneratedComponentManagerHolder {
    private ViewComponentManager viewComponentManager;
    private boolean injected;

    TorsaVikQuickBetViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        injectOnce();
    }

    @Override
    public final ViewComponentManager componentManager() {
        if (viewComponentManager == null) {
            viewComponentManager = createComponentManager();
        }
        return viewComponentManager;
    }

    protected ViewComponentManager createComponentManager() {
        return new ViewComponentManager(this, false);
    }

    /**
     * The flag is set before inject is called, so a repeated call returns early and the view is
     * injected only once.
     */
    protected void injectOnce() {
        if (injected) {
            return;
        }

        injected = true;
        ((TorsaVikQuickBetViewInjector) generatedComponent()).inject((TorsaVikQuickBetView) UnsafeCasts.unsafeCast(this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    TorsaVikQuickBetViewBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        injectOnce();
    }
}
