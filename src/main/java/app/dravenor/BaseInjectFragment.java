/*
 * Wraps a dialog fragment in a Hilt fragment component, so dependency lookups resolve through that
 * component. The context it hands out and the layout inflater it builds are both wrapped by
 * FragmentComponentManager. The component manager is created lazily, once per instance. The first
 * onAttach builds the context wrapper and runs inject(), which passes the fragment to the
 * component only once. getContext returns the wrapper instead of the raw host context.
 */
package app.dravenor;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import ui.dialog.SafeDialogFragment;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

abstract class BaseInjectFragment extends SafeDialogFragment implements GeneratedComponentManagerHolder {
    private ContextWrapper componentContext;

    private boolean contextReady;
    private volatile FragmentComponentManager componentManagerInstance;
    private final Object componentLock = new Object();
    private boolean injected = false;

    /**
     * Builds the wrapper only on the first call, so later attaches reuse it. contextReady records
     * the FragmentGetContextFix flag as read from the host context at that moment.
     */
    private void initContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // With no host context, this returns null unless the fix flag was found disabled.
        // Otherwise it returns the wrapper, creating it if needed.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        initContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the volatile field lets readers skip the lock once the manager
        // is set. The second null check inside the lock stops two threads from each creating a
        // manager.
        if (componentManagerInstance == null) {
            synchronized (componentLock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = createComponentManager();
                }
            }
        }
        return componentManagerInstance;
    }

    /**
     * Subclasses may override this to supply another manager; componentManager() calls it at most
     * once.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }
    protected void inject() {
        // Both onAttach overloads call this, and the flag makes the component receive the fragment
        // only on the first call.
        if (!injected) {
            injected = true;
            ((ResultListener) generatedComponent())
                .onResultSelected((FragmentInjector) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater with a wrapped context, so views inflated for this fragment resolve
        // through the fragment component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A wrapper left from an earlier attach must belong to this same activity; otherwise
        // checkState fails with the given message.
        ContextWrapper wrapper = componentContext;
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        inject();
    }
}
