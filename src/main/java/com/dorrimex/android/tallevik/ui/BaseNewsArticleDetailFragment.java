/*
 * Gives TalleVikArticleDetailFragment its Hilt injection. Both onAttach overloads wrap the host
 * context in a fragment-scoped wrapper, cache it in contextWrapper, and then call inject, which
 * passes this fragment to the component as an ArticleDetailFragmentInjector. getContext and
 * onGetLayoutInflater hand out wrapped contexts, so code using them sees this fragment's
 * component. The component manager is built lazily on first use.
 */
package com.dorrimex.android.tallevik.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Base fragment that sets up Hilt injection for {@link TalleVikArticleDetailFragment}.
 */
public abstract class BaseNewsArticleDetailFragment extends Fragment implements GeneratedComponentManagerHolder
{

    /** Holder for the ContextWrapper provided to the fragment */
    private ContextWrapper contextWrapper;

    /**
     * Set together with the wrapper from Hilt's fragment getContext fix flag. When true,
     * getContext keeps returning the cached wrapper after the fragment is detached.
     */
    private boolean contextAvailable;

    /**
     * volatile so the double-checked test in componentManager publishes a fully built manager to
     * other threads.
     */
    private volatile FragmentComponentManager componentManagerInstance;

    /**
     * Private monitor used only while creating the manager.
     */
    private final Object componentLock = new Object();

    /**
     * Once true it stays true for the fragment's life, since nothing resets it.
     */
    private boolean injected = false;

    /**
     * Package-private constructors limit subclasses to this package; the second one passes a
     * layout resource to Fragment.
     */
    BaseNewsArticleDetailFragment()
    {
    }

    BaseNewsArticleDetailFragment(@LayoutRes int contentLayoutId)
    {
        super(contentLayoutId);
    }

    /**
     * Builds the wrapper only on the first call, from the context the fragment is attached to.
     * Later calls keep that first wrapper, which is why onAttach(Activity) checks that the host
     * has not changed.
     */
    private void initContextWrapper()
    {
        if (contextWrapper == null)
        {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Nullable
    @Override
    public Context getContext() {
        // Before attach, and after detach unless contextAvailable is true, the superclass context
        // is null and null is returned. Otherwise the cached wrapper is returned, built here first
        // if needed.
        if (super.getContext() == null && !contextAvailable) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    /**
     * Protected hook so a subclass can supply another manager; componentManager calls it at most
     * once per fragment.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Returns the component manager for this.
     */
    @Override
    public final FragmentComponentManager componentManager() {
        // The unlocked read skips the lock once the manager exists. The second read inside the
        // lock stops two threads from each creating a manager.
        if (componentManagerInstance == null) {
            synchronized (componentLock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = createComponentManager();
                }
            }
        }
        return componentManagerInstance;
    }

    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hands the superclass's default factory to Hilt's fragment factory, so view models
        // created without an explicit factory go through Hilt.
        return DefaultViewModelFactories.getFragmentFactory(
                this,
                super.getDefaultViewModelProviderFactory()
        );
    }

    protected void inject() {
        // The flag guards against a second call, since both onAttach overloads call this. The
        // casts fail unless the component implements ArticleDetailFragmentInjector and the host is
        // a TalleVikArticleDetailFragment.
        if (!injected) {
            injected = true;
            ((ArticleDetailFragmentInjector) generatedComponent())
                    .inject((TalleVikArticleDetailFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        // super.onAttach runs first so the superclass context is set before the wrapper is built.
        // Fragment's onAttach(Context) calls the Activity overload when the host is an activity,
        // so the two calls below are then usually no-ops.
        super.onAttach(context);
        initContextWrapper();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get a context wrapper tied to this fragment instead of the plain host
        // context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    @CallSuper
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // Throws IllegalStateException if a wrapper already exists and it was built from a
        // different activity than the one now attaching.
        Preconditions.checkState(
                contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContextWrapper();
        inject();
    }
}
