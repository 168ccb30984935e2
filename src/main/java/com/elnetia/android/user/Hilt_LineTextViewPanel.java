/*
 * A RelativeLayout base that injects LineTextViewPanel's fields in its constructor, except in
 * layout edit mode. A lazily created ViewComponentManager supplies the component that injection
 * uses.
 */
package com.elnetia.android.user;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.android.internal.managers.ViewComponentManager;

abstract class Hilt_LineTextViewPanel extends RelativeLayout implements GeneratedComponentManagerHolder {
    private ViewComponentManager componentManagerCache;
    private boolean injected;

    Hilt_LineTextViewPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In edit mode there is no component to inject from, so injection is skipped.
        if (!isInEditMode()) {
            inject();
        }
    }

    /**
     * Creates the manager on first use and caches it, so every call returns the same instance.
     */
    @Override public final ViewComponentManager componentManager() {
        if (componentManagerCache == null) {
            componentManagerCache = createComponentManager();
        }
        return componentManagerCache;
    }

    @Override public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Protected, so a subclass can supply a different manager.
     */
    protected ViewComponentManager createComponentManager() {
        return new ViewComponentManager(this, false);
    }

    /**
     * Idempotent through the flag; injection goes through injectPanel on the panel's injector.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((LineTextViewPanel_GeneratedInjector) generatedComponent())
                    .injectPanel((LineTextViewPanel) UnsafeCasts.unsafeCast(this));
        }
    }
}
