/*
 * Abstract data-binding holder for the sg_howtoplay_dialog_rush layout, keeping five of its views
 * as final fields that a concrete subclass supplies through the constructor. Every inflate
 * overload funnels into ViewDataBinding.inflateInternal with that layout id, and both bind
 * overloads into ViewDataBinding.bind, so the caller never names the subclass. Overloads that take
 * no component pass DataBindingUtil.getDefaultComponent() instead.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.velravio.sglibrary.R;

public abstract class SgHowtoplayDialogRushBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton howtoplayClose;

  @NonNull
  public final ConstraintLayout howtoplayMainLl;

  @NonNull
  public final ConstraintLayout howtoplayWebviewContainer;

  @NonNull
  public final TextView rushHowToPlay;

  @NonNull
  public final TextView text;

  /**
   * The class is abstract, so only a subclass calls this, after it has located each view;
   * _localFieldCount is the number of observable fields ViewDataBinding should track for this
   * layout.
   */
  public SgHowtoplayDialogRushBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton howtoplayClose, ConstraintLayout howtoplayMainLl,
      ConstraintLayout howtoplayWebviewContainer, TextView rushHowToPlay, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.howtoplayClose = howtoplayClose;
    this.howtoplayMainLl = howtoplayMainLl;
    this.howtoplayWebviewContainer = howtoplayWebviewContainer;
    this.rushHowToPlay = rushHowToPlay;
    this.text = text;
  }

  @NonNull
  public static SgHowtoplayDialogRushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SgHowtoplayDialogRushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every overload uses the same layout id, so the returned binding always belongs to
    // sg_howtoplay_dialog_rush whatever root is passed.
    return ViewDataBinding.<SgHowtoplayDialogRushBinding>inflateInternal(inflater, R.layout.sg_howtoplay_dialog_rush, root, attachToRoot, component);
  }

  @NonNull
  public static SgHowtoplayDialogRushBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SgHowtoplayDialogRushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attach false, so the view comes back detached for the caller to
    // place.
    return ViewDataBinding.<SgHowtoplayDialogRushBinding>inflateInternal(inflater, R.layout.sg_howtoplay_dialog_rush, null, false, component);
  }

  public static SgHowtoplayDialogRushBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SgHowtoplayDialogRushBinding bind(@NonNull View view, @Nullable Object component) {
    // Fetches or creates the binding for a view that is already inflated; the cast assumes that
    // view's layout is sg_howtoplay_dialog_rush.
    return (SgHowtoplayDialogRushBinding)bind(component, view, R.layout.sg_howtoplay_dialog_rush);
  }
}
