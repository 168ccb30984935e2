package com.elnetia.plugin.lgg;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import c40.c_2;
import c40.f_2;

import z30.j_2;

/**
 * Base class that injects dependencies into the JalnoRexView subclass as soon as it is
 * constructed.
 */
public abstract class Hilt_JalnoRexView extends ConstraintLayout implements c_2 {

    private j_2 componentManager;

    private boolean injected = false;

    Hilt_JalnoRexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injection is skipped while the view is shown in the layout editor's preview mode.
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
    public final j_2 componentManager() {
        // Created lazily on first use and then reused for the life of the view.
        if (componentManager == null) {
            componentManager = createComponentManager();
        }
        return componentManager;
    }

    protected j_2 createComponentManager() {
        return new j_2(this, false);
    }

    protected void inject() {
        // The flag turns repeated calls into no-ops, so injection happens at most once.
        if (!injected) {
            injected = true;
            JalnoRexViewInjector iexperimental = (JalnoRexViewInjector) generatedComponent();
            JalnoRexView jalnoRexView = (JalnoRexView) f_2.a(this);
            iexperimental.injectJalnoRexView(jalnoRexView);
        }
    }
}
