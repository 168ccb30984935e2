/*
 * Serves as the ConstraintLayout base of JalnoRexView and injects the subclass's fields from
 * Hilt's view component straight from either constructor. The component manager is created lazily
 * on first use, and generatedComponent reads the component through it. Injection is skipped when
 * isInEditMode is true, so layout previews build the view without it.
 */
package com.elnetia.plugin.lgg;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.managers.ViewComponentManager;

/**
 * Base class that injects dependencies into the JalnoRexView subclass as soon as it is
 * constructed.
 */
public abstract class Hilt_JalnoRexView extends ConstraintLayout implements GeneratedComponentManagerHolder {

    private ViewComponentManager componentManager;

    private boolean injected = false;

    Hilt_JalnoRexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            inject();
        }
    }

    Hilt_JalnoRexView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            inject();
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewComponentManager componentManager() {
        if (componentManager == null) {
            componentManager = createComponentManager();
        }
        return componentManager;
    }

    protected ViewComponentManager createComponentManager() {
        return new ViewComponentManager(this, false);
    }

    protected void inject() {
        // The flag turns repeated inject calls into no-ops, so fields are injected once per
        // instance.
        if (!injected) {
            injected = true;
            // The generated component is cast to the injector interface, which writes the fields
            // into this same object viewed as JalnoRexView.
            JalnoRexViewInjector iexperimental = (JalnoRexViewInjector) generatedComponent();
            JalnoRexView jalnoRexView = (JalnoRexView) UnsafeCasts.unsafeCast(this);
            iexperimental.injectJalnoRexView(jalnoRexView);
        }
    }
}
