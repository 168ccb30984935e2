/*
 * Injects AddWidgetsFragment's fields through the generated component when it first attaches.
 */
package com.elnetia.feature.settings.shortcutwidget;

import android.content.Context;

import com.elnetia.android.fragment.BaseFragment;

import dagger.hilt.internal.UnsafeCasts;

/** Hilt base for AddWidgetsFragment: its fields are injected on the first attach. */
public abstract class Hilt_AddWidgetsFragment extends BaseFragment {
    private boolean injected = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        injectInternal();
    }

    @Override
    protected void injectInternal() {
        // The flag limits injection to one run, even if the fragment is attached again or
        // injectInternal is called elsewhere.
        if (!injected) {
            injected = true;
            ((AddWidgetsFragment_GeneratedInjector) generatedComponent()).injectAddWidgetsFragment(UnsafeCasts.unsafeCast(this));
        }
    }
}
