/*
 * Wraps the frag_cash_out_relay_container root, a FrameLayout holding a FragmentContainerView for
 * child fragments and a LoadingView. bind only wraps a tree that is already inflated, and the
 * constructor finds both children by id.
 */
package com.elnetia.android.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.widget.LoadingView;

/** Binding of the cash-out relay container (layout frag_cash_out_relay_container). */
public final class FragCashOutRelayContainerBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final FragmentContainerView container;
    public final LoadingView loadingView;

    private FragCashOutRelayContainerBinding(View root) {
        // The root must be a FrameLayout, or this cast throws ClassCastException.
        rootView = (FrameLayout) root;
        container = root.findViewById(R.id.container);
        loadingView = root.findViewById(R.id.loading_view);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragCashOutRelayContainerBinding bind(View root) {
        return new FragCashOutRelayContainerBinding(root);
    }
}
