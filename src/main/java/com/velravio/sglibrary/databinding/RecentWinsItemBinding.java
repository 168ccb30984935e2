/*
 * Abstract data-binding class for the recent-wins list item, exposing its trophy icon, name
 * container and the name, amount and time text views. It declares no bindable variables. Every
 * inflate and bind overload goes through ViewDataBinding.inflateInternal or ViewDataBinding.bind
 * with the recent_wins_item layout. The default DataBindingComponent is used when none is given.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velravio.sglibrary.R;

public abstract class RecentWinsItemBinding extends ViewDataBinding {

  @NonNull
  public final ImageView icTrophy;

  @NonNull
  public final ConstraintLayout nameContainer;

  @NonNull
  public final TextView timeItemView;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvName;

  /**
   * Parameter order is icon, container, time, amount, name; the subclass must keep this order when
   * passing views from its bindings array.
   */
  public RecentWinsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icTrophy, ConstraintLayout nameContainer, TextView timeItemView, TextView tvAmount,
      TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icTrophy = icTrophy;
    this.nameContainer = nameContainer;
    this.timeItemView = timeItemView;
    this.tvAmount = tvAmount;
    this.tvName = tvName;
  }

  @NonNull
  public static RecentWinsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RecentWinsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adds the default component and defers to the deprecated overload, which does the inflation.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RecentWinsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates recent_wins_item and, when attachToParent is true, attaches the
    // result to parent.
    return ViewDataBinding.inflateInternal(inflater, R.layout.recent_wins_item, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static RecentWinsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above but with no parent and no attachment, giving a detached item
    // view.
    return ViewDataBinding.inflateInternal(inflater, R.layout.recent_wins_item, null, false, component);
  }

  public static RecentWinsItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecentWinsItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view inflated from recent_wins_item, since the layout ID
    // chooses the binding class.
    return (RecentWinsItemBinding)ViewDataBinding.bind(component, view, R.layout.recent_wins_item);
  }
}
