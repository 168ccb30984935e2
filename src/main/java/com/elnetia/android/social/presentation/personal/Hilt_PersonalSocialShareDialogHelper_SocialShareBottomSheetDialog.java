/*
 * Supplies the bottom sheet PersonalSocialShareDialogHelper.SocialShareBottomSheetDialog, which
 * inject casts this class to, with Hilt members injection and a component-aware context. Attaching
 * wraps the host context once and injects members through the component that componentManager
 * builds lazily. getContext and onGetLayoutInflater then hand out wrapped contexts, and view
 * models come through Hilt's factory. The wrapper and the injected flag are set once and never
 * reset.
 */
package com.elnetia.android.social.presentation.personal;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;



import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class Hilt_PersonalSocialShareDialogHelper_SocialShareBottomSheetDialog extends BottomSheetDialogFragment
    implements GeneratedComponentManagerHolder {

  /** The ComponentManager created by {@link #componentManager()}. */
  private volatile FragmentComponentManager componentManagerInstance;

  /** Lock used to protect the creation of {@link #componentManagerInstance}. */
  private final Object componentManagerLock = new Object();

  /** Creates the component manager lazily. */
  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking: the unlocked read keeps later calls lock-free, the read under the
    // lock stops two threads from building two managers, and volatile publishes the finished one.
    if (componentManagerInstance == null) {
      synchronized (componentManagerLock) {
        if (componentManagerInstance == null) {
          componentManagerInstance = createComponentManager();
        }
      }
    }
    return componentManagerInstance;
  }

  /** Creates the component manager. Override this to change the manager type. */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Built by the first initContextWrapper call and never cleared, so every later getContext
   * returns this same wrapper.
   */
  private ContextWrapper componentContext;
  /**
   * Flag value read when the wrapper is built; while true, getContext returns the wrapper even
   * when there is no base context.
   */
  private boolean hasBaseContext;
  private boolean injected = false;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    // Both onAttach overloads may run for one attach; the null check in initContextWrapper and the
    // injected flag make the second run do nothing new.
    inject();
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // A wrapper from an earlier attach must resolve to this same activity, since it is never
    // rebuilt; otherwise the state check fails with the message below.
    Preconditions.checkState( wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not "
                    + "be retained.");
    initContextWrapper();
    inject();
  }

  private void initContextWrapper() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasBaseContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Not attached yet: there is no context to wrap.
    if (super.getContext() == null && !hasBaseContext) {
      return null;
    }
    initContextWrapper();
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater( Bundle savedInstanceState) {
    LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned so that views inflated for this dialog use the context returned by
    // FragmentComponentManager.createContextWrapper rather than the base one.
    return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
  }

  protected void inject() {
    if (!injected) {
      // Set before injecting, so an injection that throws is not retried on a later attach.
      injected = true;
      PersonalSocialShareDialogHelper_SocialShareBottomSheetDialog_GeneratedInjector injector = ((PersonalSocialShareDialogHelper_SocialShareBottomSheetDialog_GeneratedInjector) generatedComponent());
      PersonalSocialShareDialogHelper.SocialShareBottomSheetDialog ui = ((PersonalSocialShareDialogHelper.SocialShareBottomSheetDialog) UnsafeCasts.unsafeCast(this));
      injector.injectSocialShareBottomSheetDialog(ui);
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory serves the view models it provides and passes the rest to the bottom sheet's
    // own default factory.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
