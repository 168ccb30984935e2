/*
 * Lazily creates a fragment's view binding on first read from the main thread and caches it until
 * the fragment's view lifecycle is destroyed. getValue builds the binding from requireView()
 * through the supplied factory and registers an observer on the view lifecycle. That observer's
 * onDestroy unregisters itself and clears the cached binding, so the next read builds a fresh
 * binding for the new view.
 */
package com.elnetia.android.util;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * A delegate responsible for creating a view binding on access and
 * clearing the reference when the fragment's view lifecycle is destroyed.
 */
public final class ViewBindingProperty<T extends androidx.viewbinding.ViewBinding> implements kotlin.properties.ReadOnlyProperty<Fragment, T> {

  private final kotlin.jvm.functions.Function1<View, T> viewBindingFactory;

  private T binding;

  private final ViewBindingProperty<T>.BindingLifecycleObserver lifecycleObserver;

  private final class BindingLifecycleObserver implements androidx.lifecycle.DefaultLifecycleObserver {
    private final void clearBinding(@NonNull ViewBindingProperty viewBindingProperty) {
      viewBindingProperty.binding = null;
    }

    @Override
    public void onDestroy(@NonNull androidx.lifecycle.LifecycleOwner owner) {
      // Unregisters first, because the next getValue registers again on the new view's lifecycle.
      owner.getLifecycle().removeObserver(this);
      final ViewBindingProperty viewBindingProperty = ViewBindingProperty.this;
      // The binding is released on the main thread
      ThreadUtils.runOnMainThread(
        () -> clearBinding(viewBindingProperty));
    }

    public BindingLifecycleObserver() {
    }
  }

  @NonNull
  @Override
  public T getValue(@NonNull Fragment thisRef, @NonNull kotlin.reflect.KProperty<?> property) {
    // Rejects reads from any other thread, naming the calling thread in the message.
    if (!ThreadUtils.isMainThread()) {
      String s = "Expected to be called on the main thread but " + "was " + Thread.currentThread()
        .getName();
      throw new IllegalStateException(s.toString());
    }
    T b = binding;
    if (b != null) {
      return b;
    }
    // isAtLeast(INITIALIZED) is false only for DESTROYED, so this rejects reads after the view
    // lifecycle has ended.
    if (!thisRef.getViewLifecycleOwner().getLifecycle().getCurrentState()
      .isAtLeast(androidx.lifecycle.Lifecycle.State.INITIALIZED)) {
      throw new IllegalStateException(
        "Should not attempt to get bindings when Fragment views are destroyed.".toString());
    }
    // Registered before the binding is stored, so the destroy of this view lifecycle is what
    // clears it.
    thisRef.getViewLifecycleOwner().getLifecycle().addObserver(lifecycleObserver);
    kotlin.jvm.functions.Function1<View, T> factory = viewBindingFactory;
    View view = thisRef.requireView();
    b = factory.invoke(view);
    binding = b;
    return b;
  }

  public ViewBindingProperty(@NonNull kotlin.jvm.functions.Function1<? super View, ? extends T> viewBindingFactory) {
    this.viewBindingFactory = (kotlin.jvm.functions.Function1<View, T>) (kotlin.jvm.functions.Function1) viewBindingFactory;
    lifecycleObserver = new BindingLifecycleObserver();
  }
}
