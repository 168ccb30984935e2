package com.elnetia.android.account;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import c40.c_2;
import c40.d_2;
import c40.f_2;

public abstract class Hilt_AccountActivationResultFragment
    extends Fragment
    implements c_2 {

    /**
     * volatile so the unlocked first read in componentManager() sees a fully built instance.
     */
    private volatile z30.g_2 cachedComponentManager;

    private final Object componentManagerLock = new Object();

    private ContextWrapper componentContextWrapper;

    private boolean disableGetContextFix;

    private boolean injected = false;

    Hilt_AccountActivationResultFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    private void initContextWrapper() {
        // Built only once; later calls keep the wrapper tied to the first base context.
        if (componentContextWrapper == null) {
            componentContextWrapper = z30.g_2.b(super.getContext(), this);
            disableGetContextFix = v30.a_2.a(super.getContext());
        }
    }

    // Lazily creates the component manager once, guarded by double-checked locking.
    @Override
    public final z30.g_2 componentManager() {
        if (cachedComponentManager == null) {
            synchronized (componentManagerLock) {
                if (cachedComponentManager == null) {
                    cachedComponentManager = createComponentManager();
                }
            }
        }
        return cachedComponentManager;
    }

    protected z30.g_2 createComponentManager() {
        return new z30.g_2(this);
    }

    protected void inject() {
        // Both onAttach overloads can run for one attach, so this flag keeps injection to one
        // pass.
        if (!injected) {
            injected = true;
            ((AccountActivationResultFragment_GeneratedInjector) generatedComponent()).inject(((AccountActivationResultFragment) f_2.a(this)));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    // Before attachment the wrapped context is only handed out when the get-context fix is disabled.
    @Override
    public Context getContext() {
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initContextWrapper();
        return componentContextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return y30.a_2.b(
            this,
            super.getDefaultViewModelProviderFactory()
        );
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated for this fragment get a cloned inflater whose context comes from
        // z30.g_2.c.
        return inflater.cloneInContext(
            z30.g_2.c(inflater, this)
        );
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Checked before initContextWrapper: a wrapper left from an earlier attach must belong to
        // this same activity. A fragment reattached to a different activity fails the check.
        ContextWrapper wrapperContext = componentContextWrapper;
        d_2.d(wrapperContext == null || z30.g_2.d(wrapperContext) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        inject();
    }
}
