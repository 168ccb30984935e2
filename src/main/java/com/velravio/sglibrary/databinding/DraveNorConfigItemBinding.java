/*
 * Declares the abstract data-binding type for the bet_history_config_item layout. It exposes that
 * layout's three views as final fields and keeps the four bound variables in protected fields,
 * which the concrete subclass writes through its setters. Instances come only from the inflate or
 * bind factories, which pass the layout resource to ViewDataBinding and cast the result. The
 * getters read back whatever value was set last.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velravio.sglibrary.R;
import com.velravio.spinmatch.model.response.DraveNorItem;

public abstract class DraveNorConfigItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView coeff;

  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final TextView payoutAmount;

  /**
   * Written by setColour in the subclass, where it is unboxed into the payout text colour; null is
   * a legal value.
   */
  protected Integer mColour;

  protected String mColourBg;

  /**
   * Held only so that getData can return it; no view is updated from it.
   */
  protected DraveNorItem.IndividualBetDetails mData;

  protected String mPayout;

  /**
   * The subclass passes in the views it found; _localFieldCount is the number of observable fields
   * it tracks, handed unchanged to ViewDataBinding.
   */
  public DraveNorConfigItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView coeff, ConstraintLayout parentLayout, TextView payoutAmount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coeff = coeff;
    this.parentLayout = parentLayout;
    this.payoutAmount = payoutAmount;
  }

  public abstract void setColour(Integer colour);

  public Integer getColour() {
    return mColour;
  }

  public abstract void setColourBg(String colourBg);

  public String getColourBg() {
    return mColourBg;
  }

  public abstract void setData(DraveNorItem.IndividualBetDetails data);

  public DraveNorItem.IndividualBetDetails getData() {
    return mData;
  }

  public abstract void setPayout(String payout);

  public String getPayout() {
    return mPayout;
  }

  /**
   * Uses the default binding component; when attachToRoot is true, the inflated root is added to
   * root.
   */
  @NonNull
  public static DraveNorConfigItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DraveNorConfigItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.bet_history_config_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root gets no container layout params and stays detached.
   */
  @NonNull
  public static DraveNorConfigItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DraveNorConfigItemBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.bet_history_config_item, null, false, component);
  }

  /**
   * Binds an already inflated view of this layout using the default component.
   */
  public static DraveNorConfigItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DraveNorConfigItemBinding bind(@NonNull View view, Object component) {
    return (DraveNorConfigItemBinding)bind(component, view, R.layout.bet_history_config_item);
  }
}
