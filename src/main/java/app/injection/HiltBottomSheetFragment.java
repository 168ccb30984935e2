/*
 * Base bottom-sheet dialog fragment that connects to Hilt. It creates its component manager
 * lazily, wraps the fragment's context and layout inflater with FragmentComponentManager, and runs
 * injection once on attach. Both onAttach overloads call initContext before injectIfNeeded, so the
 * wrapped context exists when injection starts. The Activity overload also checks that a repeat
 * attach comes from the same activity.
 */
package app.injection;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import hiltinternal.ComponentHelper;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltBottomSheetFragment extends BottomSheetDialogFragment
        implements GeneratedComponentManagerHolder {
    /**
     * volatile so that the unlocked null check in componentManager sees a manager published by
     * another thread.
     */
    private volatile FragmentComponentManager componentHolder;
    private final Object componentLock = new Object();
    private ContextWrapper baseContext;
    /**
     * Set once in initContext from FragmentGetContextFix. When true, getContext returns the
     * wrapper even while super.getContext() is null.
     */
    private boolean contextAttached;
    /**
     * Makes injectIfNeeded run its body once, across both onAttach paths and repeated attaches.
     */
    private boolean injectionDone = false;

    /**
     * Package-private, so subclasses must be declared in app.injection.
     */
    HiltBottomSheetFragment() {
    }

    private void initContext() {
        // Runs once: later calls keep the first wrapper even if the fragment is attached again.
        if (baseContext == null) {
            // Uses super.getContext(), because the overridden getContext calls initContext and
            // would recurse.
            baseContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextAttached = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Without a base context there is nothing to wrap, unless the context check says otherwise.
        if (super.getContext() == null && !contextAttached) {
            return null;
        }

        initContext();
        return baseContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking. The outer check skips the lock once the manager is set, and the
        // inner check stops two threads that both saw null from creating two managers.
        if (componentHolder == null) {
            synchronized (componentLock) {
                if (componentHolder == null) {
                    componentHolder = createComponentManager();
                }
            }
        }
        return componentHolder;
    }

    /**
     * Creates the component manager. This can be overridden to return a different FragmentComponentManager.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * This is called from onAttach(...) to inject dependencies into this Fragment.
     */
    protected void injectIfNeeded() {
        if (!injectionDone) {
            // The flag is set before the inject call, so a reentrant or throwing injection is not
            // attempted again.
            injectionDone = true;
            // Throws ClassCastException if the generated component does not implement
            // FragmentInjector.
            FragmentInjector injector = (FragmentInjector) generatedComponent();
            ShareHelper.EntryPoint entryPoint = ComponentHelper.findComponent(this);
            injector.inject(entryPoint);
        }
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        injectIfNeeded();
    }

    @CallSuper
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater with a wrapped context, so views inflated for this fragment see the
        // fragment's component context.
        return inflater
                .cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    @CallSuper
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // True when no context has been stored yet or the stored context belongs to this same
        // activity. A different activity fails the check.
        final boolean isContextDifferent = baseContext == null
                || FragmentComponentManager.findActivity(baseContext) == activity;
        Preconditions.checkState(isContextDifferent,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initContext();
        injectIfNeeded();
    }
}
