/*
 * Hilt plumbing for a fragment: it wraps the host context, builds its component manager on demand
 * and injects the fragment from the generated component on attach. Both onAttach overloads call
 * initContextIfNeeded and then inject. getContext, the layout inflater and the default view model
 * factory all go through the component, so injected code sees the wrapped context.
 */
package app.jalnorex;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.dravenor.BaseFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * Base for injecting JalnoRexConfirmFragment. The component manager is created once, and injection
 * runs once per instance.
 */
public abstract class TalroToFragment extends BaseFragment implements dagger.hilt.internal.GeneratedComponentManagerHolder {

    /**
     * volatile makes the instance written under componentLock visible to threads that read it
     * without the lock.
     */
    private volatile FragmentComponentManager componentManagerInstance;
    private final Object componentLock = new Object();
    private ContextWrapper contextWrapper;
    /**
     * Holds whether the get-context fix is disabled; when true, getContext keeps returning the
     * wrapper after the fragment is detached.
     */
    private boolean contextInjected;
    private boolean injectionDone = false;

    private void initContextIfNeeded() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextInjected = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Before attach, or after detach with the fix on, there is no host context, so null is
        // returned.
        if (super.getContext() == null && !this.contextInjected) {
            return null;
        }
        this.initContextIfNeeded();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        if (this.componentManagerInstance == null) {
            synchronized (this.componentLock) {
                if (this.componentManagerInstance == null) {
                    this.componentManagerInstance = this.createComponentManager();
                }
            }
        }
        return this.componentManagerInstance;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        if (!this.injectionDone) {
            this.injectionDone = true;
            JalnoRexConfirmInjector injector = (JalnoRexConfirmInjector) this.generatedComponent();
            // The generated component must implement JalnoRexConfirmInjector, or this cast fails.
            injector.inject((JalnoRexConfirmFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        // Fragment.onAttach(Context) calls onAttach(Activity) when hosted by an activity, so
        // injection may already have run inside this call.
        super.onAttach(context);
        this.initContextIfNeeded();
        this.inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated here get a context wrapped by the component manager, so they can reach
        // the fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.contextWrapper;
        // A wrapper from an earlier attach must belong to this activity; reattaching a retained
        // fragment to a new activity fails this check.
        dagger.hilt.internal.Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initContextIfNeeded();
        this.inject();
    }
}
