/*
 * Sets up Hilt injection by hand for a fragment. One lazily built FragmentComponentManager
 * supplies the component, and the host context and layout inflater are wrapped with it. During
 * attach, the fragment is cast to CashOutRelayContainerFragment and injected. Both onAttach
 * overloads run initContext and then injectIfNeeded, and the injected flag limits injection to a
 * single run.
 */
package cashout;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class BaseHiltFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManagerHolder {

    BaseHiltFragment(int contentLayoutId) { super(contentLayoutId); }

    /**
     * FragmentComponentManager 的引用，首次使用时创建。
     */
    private volatile FragmentComponentManager cachedComponentManager;
    private final Object componentLock = new Object();

    @Override
    public android.content.Context getContext() {
        // Returns null only while the host context is absent and contextReady is false; otherwise
        // it builds the wrapper if needed and returns it instead of the host context.
        if (super.getContext() == null && !contextReady) {
            return null;
        } else {
            initContext();
            return contextWrapper;
        }
    }

    /**
     * Set from Hilt's FragmentGetContextFix flag when the wrapper is first built; when true,
     * getContext keeps returning the wrapper after the host context becomes null.
     */
    private boolean contextReady;
    private ContextWrapper contextWrapper;
    private boolean injected = false;

    /**
     * Only the first call with a null wrapper builds one; later attaches reuse it, and
     * onAttach(Activity) checks it against the new activity.
     */
    private void initContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextReady = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }


    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }


    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }


    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking on the volatile field means concurrent first calls create exactly
        // one manager.
        if (this.cachedComponentManager == null) {
            synchronized (this.componentLock) {
                if (this.cachedComponentManager == null) {
                    this.cachedComponentManager = createComponentManager();
                }
            }
        }
        return this.cachedComponentManager;
    }


    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    //  注入（injection）：依赖注入（Dependency Injection），只执行一次。
    protected void injectIfNeeded() {
        // The flag is set before injecting, so the second attach overload or a repeated attach
        // does not inject again.
        if (!injected) {
            injected = true;
            CashOutRelayInjector cashOutRelayInjector = (CashOutRelayInjector) generatedComponent();
            // CashOutRelayContainerFragment（cashOutRelayContainerFragment），注入 Hilt
            cashOutRelayInjector.inject((CashOutRelayContainerFragment)
                    dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        initContext();

        injectIfNeeded();
    }


    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Views inflated here get a context wrapped with this fragment's component instead of the
        // plain host context.
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Passes when no wrapper exists yet or the wrapper was built on this same activity;
        // otherwise checkState throws.
        boolean sameActivity = contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity;
        dagger.hilt.internal.Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        injectIfNeeded();
    }
}
