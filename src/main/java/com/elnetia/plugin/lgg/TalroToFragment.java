/*
 * Base fragment that wires Hilt injection into a BaseFragment. A FragmentComponentManager is
 * created lazily and only once, and generatedComponent reads from it. On attach,
 * initContextWrapper wraps the host context, then inject hands the fragment to the component as a
 * HiltFragmentHelper. getContext returns that wrapper, inflaters are cloned onto a wrapped
 * context, and the default ViewModel factory goes through Hilt's fragment factory.
 */
package com.elnetia.plugin.lgg;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dravenor.BaseFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class TalroToFragment extends BaseFragment implements dagger.hilt.internal.GeneratedComponentManagerHolder {
	private final Object componentLock = new Object();
	private volatile FragmentComponentManager componentManagerInstance;
	private boolean useContextFallback;
	private ContextWrapper hiltContextWrapper;
	private boolean injected = false;

	/**
	 * The wrapper and the fallback flag are set on the first call only, so both stay fixed for the
	 * fragment's life, even across a re-attach.
	 */
	private void initContextWrapper() {
		if (hiltContextWrapper == null) {
			hiltContextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
			useContextFallback = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}

	@Override
	public final Object generatedComponent() {
		return componentManager().generatedComponent();
	}

	@Override
	public Context getContext() {
		// Unattached, this returns null unless an earlier attach read the fallback flag as true;
		// in that case the kept wrapper is returned.
		if (super.getContext() == null && !useContextFallback) {
			return null;
		}

		initContextWrapper();
		return hiltContextWrapper;
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
	}

	@Override
	public final FragmentComponentManager componentManager() {
		// The volatile read skips the lock once the field is set, and the second check under
		// componentLock stops racing threads from building two managers.
		if (componentManagerInstance == null) {
			synchronized (componentLock) {
				if (componentManagerInstance == null) {
					componentManagerInstance = createComponentManager();
				}
			}
		}
		return componentManagerInstance;
	}

	protected FragmentComponentManager createComponentManager() {
		return new FragmentComponentManager(this);
	}

	protected void inject() {
		if (injected) {
			return;
		}

		// The flag is set before injecting, so a second onAttach overload or any later call
		// returns early.
		injected = true;
		HiltFragmentInjector injector = (HiltFragmentInjector) generatedComponent();
		injector.injectFragment((HiltFragmentHelper) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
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
		// Views inflated here get a context wrapped around this fragment.
		return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A repeat attach must come from the activity the existing wrapper points to; otherwise
		// checkState throws.
		dagger.hilt.internal.Preconditions.checkState(
				hiltContextWrapper == null || FragmentComponentManager.findActivity(hiltContextWrapper) == activity,
				"onAttach called multiple times with different Context! Hilt Fragments"
						+ " should not be retained.");

		initContextWrapper();
		inject();
	}
}
