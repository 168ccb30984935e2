/*
 * Binding fragment that hooks itself into Hilt: one lazily created FragmentComponentManager
 * supplies the component used for injection. The same manager wraps the context returned by
 * getContext and the context of the layout inflater. initContext builds the context wrapper from
 * the first platform context it sees. Both onAttach overloads build that wrapper and then request
 * injection, at most once per instance.
 */
package app.dravenor;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import androidx.viewbinding.ViewBinding;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import kotlin.jvm.functions.Function1;
import app.ui.fragment.BaseBindingFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class BaseHiltFragment<VIEW_BINDING extends ViewBinding>
        extends BaseBindingFragment<VIEW_BINDING>
        implements GeneratedComponentManagerHolder {
    private ContextWrapper contextWrapper;
    /**
     * Holds FragmentGetContextFix's disabled flag. When it is true, getContext keeps returning the
     * wrapper even after the platform context has gone null.
     */
    private boolean contextInitialized;

    /**
     * Volatile so the unlocked null check in componentManager sees a fully assigned reference.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();

    private boolean injected = false;

    /**
     * Package-private, so only classes in app.dravenor can extend this base.
     */
    BaseHiltFragment(
            int contentLayoutId, Function1<? super View, ? extends VIEW_BINDING> viewBinding) {
        super(contentLayoutId, viewBinding);
    }

    private void initContext() {
        // The first platform context wins and the wrapper is never rebuilt, which is why
        // onAttach(Activity) checks that the activity has not changed.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Returns null only while the platform context is null and the flag is false. After detach
        // with the flag false this gives null; with it true, it gives the old wrapper.
        if (super.getContext() == null && !contextInitialized) {
            return null;
        } else {
            initContext();
            return contextWrapper;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked creation: the lock is taken only while no manager exists, and the second
        // check stops two threads from each creating one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated by this fragment get a context wrapped by FragmentComponentManager
        // instead of the bare host context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /** Injects dependencies the first time it is called. */
    protected void injectOnce() {
        if (!injected) {
            // The flag is set before the call, so when both onAttach overloads run for one attach,
            // injection still happens once. A throwing injection is not retried.
            injected = true;
            ((DraveNorFragment_GeneratedInjector) generatedComponent())
                    .injectDraveNorFragment((DraveNorFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The wrapper keeps the first activity, so attaching the same instance to a different
        // activity fails here instead of injecting against a stale host.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments "
                        + "should not be retained.");
        initContext();
        injectOnce();
    }
}
