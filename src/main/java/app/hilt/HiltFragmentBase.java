package app.hilt;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.elnetia.android.brimetix.PayBaseFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import zs.c_2;
import zs.d_2;
import zs.f_2;

public abstract class HiltFragmentBase extends PayBaseFragment {
    private ContextWrapper componentContext;
    private boolean contextAvailable;
    private boolean injected = false;

    HiltFragmentBase(int i) {
        super(i);
    }

    private void ensureContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextAvailable = ts.a_2.a(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && !this.contextAvailable) {
            return null;
        }
        ensureContext();
        return this.componentContext;
    }

    @Override
    protected void inject() {
        if (!this.injected) {
            this.injected = true;
            ((FragmentInjector) ((c_2) f_2.a(this)).generatedComponent()).injectFragment((JetonDepositFragment) f_2.a(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        d_2.d(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        inject();
    }
}
