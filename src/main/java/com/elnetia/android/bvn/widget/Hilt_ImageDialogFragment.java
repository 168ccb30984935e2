/*
 * Dagger Hilt base for ImageDialogFragment. It lazily builds one FragmentComponentManager, wraps
 * the fragment's Context so lookups go through that component, and injects fields once on attach.
 * Both onAttach overloads set up the wrapper and inject, with the injected flag limiting injection
 * to one pass; the Activity overload also checks that a repeat attach targets the same activity.
 * getContext and the layout inflater hand out wrapped contexts, and the ViewModel factory is
 * routed through Hilt's defaults.
 */
package com.elnetia.android.bvn.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import com.elnetia.android.common.fragment.BaseDialogFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

abstract class Hilt_ImageDialogFragment extends BaseDialogFragment implements GeneratedComponentManagerHolder {
  private ContextWrapper contextWrapper;

  private boolean hasParentContext;

  private volatile FragmentComponentManager componentManagerInstance;

  private final Object lock = new Object();

  private boolean injected = false;

  /**
   * Double-checked locking: the volatile field lets other threads see a fully built manager, and
   * the lock ensures only one is ever created.
   */
  @Override
  public final FragmentComponentManager componentManager() {
    if (componentManagerInstance == null) {
      synchronized (lock) {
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
    if (!injected) {
      injected = true;
      ((injection.ImageDialogFragment_GeneratedInjector) generatedComponent())
          .injectImageDialogFragment((ImageDialogFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Built once from the first attached context; hasParentContext records the flag read from that
   * same context.
   */
  private void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasParentContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Returns null before attach or after detach unless the recorded flag was set, in which case the
   * stored wrapper keeps being returned.
   */
  @Override
  public Context getContext() {
    if (super.getContext() == null && !hasParentContext) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    inject();
  }

  /**
   * Cloning the inflater with a wrapped context means views inflated here can resolve dependencies
   * from this fragment's component.
   */
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // checkState throws if a wrapper already exists for a different activity, which would happen
    // if this fragment were retained and reattached elsewhere.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! "
    + "Hilt Fragments should not be retained.");
    initContextWrapper();
    inject();
  }
}
