package com.elnetia.plugin.elmelio.jalvedor.recentcode;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import c40.c_2;
import c40.d_2;
import c40.f_2;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import di.RecentCodeBottomSheetFragmentInjector;

import v30.a_2;

import z30.g_2;

public abstract class Hilt_RecentCodeBottomSheetFragment extends BottomSheetDialogFragment implements c_2 {
    private boolean isContextValid;
    private ContextWrapper componentContext;
    private volatile g_2 cachedComponentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    Hilt_RecentCodeBottomSheetFragment() {}

    @Override
    public final g_2 componentManager() {
        // Double-checked locking. The volatile field lets other threads see a fully built manager,
        // and the lock keeps createComponentManager to one call.
        if (cachedComponentManager == null) {
            synchronized (componentManagerLock) {
                if (cachedComponentManager == null) {
                    cachedComponentManager = createComponentManager();
                }
            }
        }
        return cachedComponentManager;
    }

    protected g_2 createComponentManager() {
        return new g_2(this);
    }

    /**
     * Both onAttach overloads call this, and the flag keeps injection to a single run per
     * instance.
     */
    protected void injectOnce() {
        if (!injected) {
            injected = true;
            ((RecentCodeBottomSheetFragmentInjector) generatedComponent())
                    .injectFragment((RecentCodeBottomSheetFragment) f_2.a(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Returns null only when there is no host context and the wrapper was never marked valid.
        // Otherwise the wrapper is returned, never the raw context.
        if (super.getContext() == null && !isContextValid) {
            return null;
        }
        initContext();
        return componentContext;
    }

    private void initContext() {
        // Built once and reused on later attaches, which is why onAttach(Activity) compares the
        // stored wrapper with the new activity.
        if (componentContext == null) {
            componentContext = g_2.b(super.getContext(), this);
            isContextValid = a_2.a(super.getContext());
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return y30.a_2.b(this, super.getDefaultViewModelProviderFactory());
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
        // A repeat attach must bring the same activity the wrapper was built from. A first attach,
        // with no wrapper yet, always passes.
        d_2.d(
                contextWrapper == null
                        || g_2.d(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContext();
        injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloned so that layouts inflated here use the context that g_2.c gives for this fragment.
        return inflater.cloneInContext(
                g_2.c(inflater, this));
    }
}
