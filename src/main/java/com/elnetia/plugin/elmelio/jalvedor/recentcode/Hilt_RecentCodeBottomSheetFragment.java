/*
 * Gives the bottom sheet fragment a lazily built FragmentComponentManager and injects the fragment
 * through that manager's generated component when it is attached. onAttach first builds a wrapped
 * context and then calls injectOnce. getContext, the layout inflater and the default view-model
 * factory all hand out Hilt-aware versions, so later lookups go through the same component.
 */
package com.elnetia.plugin.elmelio.jalvedor.recentcode;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import di.RecentCodeBottomSheetFragmentInjector;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class Hilt_RecentCodeBottomSheetFragment extends BottomSheetDialogFragment implements GeneratedComponentManagerHolder {
    private boolean isContextValid;
    private ContextWrapper componentContext;
    /**
     * Volatile so that the unlocked read in componentManager sees a fully built manager; the lock
     * object guards its single creation.
     */
    private volatile FragmentComponentManager cachedComponentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    Hilt_RecentCodeBottomSheetFragment() {}

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked: the outer test skips locking once the manager exists, and the inner test
        // stops two threads that both saw null from each building one.
        if (cachedComponentManager == null) {
            synchronized (componentManagerLock) {
                if (cachedComponentManager == null) {
                    cachedComponentManager = createComponentManager();
                }
            }
        }
        return cachedComponentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectOnce() {
        if (!injected) {
            // Set before injecting, so the two onAttach overloads can both call this and still
            // inject only once.
            injected = true;
            ((RecentCodeBottomSheetFragmentInjector) generatedComponent())
                    .injectFragment((RecentCodeBottomSheetFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Returns null while the fragment has no context, unless the flag from initContext is set,
        // in which case the wrapper built earlier keeps being returned.
        if (super.getContext() == null && !isContextValid) {
            return null;
        }
        initContext();
        return componentContext;
    }

    private void initContext() {
        // Built once; later calls keep the first wrapper and flag.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            isContextValid = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        injectOnce();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = componentContext;
        // A first attach, with no wrapper yet, always passes; re-attaching to a different activity
        // would keep the old activity's wrapper, so that fails with IllegalStateException.
        Preconditions.checkState(
                contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContext();
        injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloned so that layouts inflated here use the context that FragmentComponentManager.createContextWrapper gives for this fragment.
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
