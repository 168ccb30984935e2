/*
 * Declares the abstract binding for a game limit row. It holds four views as final fields: the min
 * and max amount texts, the payout text and the container layout. It also has six bound variables
 * whose setters a subclass implements, so that setting a value can mark views dirty. Every inflate
 * and bind overload reaches the library's ViewDataBinding entry points with
 * R.layout.game_limit_item; the shorter overloads only supply the default binding component.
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
import com.velravio.spinmatch.model.response.DetailResponse;

public abstract class GameLimitItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView maxAmt;

  @NonNull
  public final TextView minAmt;

  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final TextView payoutAmount;

  /**
   * These backing fields are written by the subclass setters and read back by the getters and by
   * the subclass executeBindings.
   */
  protected Integer mColour;

  protected String mColourBg;

  protected DetailResponse.BetConfigList mData;

  protected String mMaxAmount;

  protected String mMinAmount;

  protected String mPayout;

  /**
   * The view arguments are stored as given, so a subclass must pass them in exactly this parameter
   * order.
   */
  public GameLimitItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView maxAmt, TextView minAmt, ConstraintLayout parentLayout, TextView payoutAmount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.maxAmt = maxAmt;
    this.minAmt = minAmt;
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

  public abstract void setData(DetailResponse.BetConfigList data);

  public DetailResponse.BetConfigList getData() {
    return mData;
  }

  public abstract void setMaxAmount(String maxAmount);

  public String getMaxAmount() {
    return mMaxAmount;
  }

  public abstract void setMinAmount(String minAmount);

  public String getMinAmount() {
    return mMinAmount;
  }

  public abstract void setPayout(String payout);

  public String getPayout() {
    return mPayout;
  }

  @NonNull
  public static GameLimitItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // Inflates game_limit_item under root and attaches it only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GameLimitItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GameLimitItemBinding inflate(@NonNull LayoutInflater inflater, Object component) {
    // Inflates with no parent, so the row's root layout params are not resolved against any
    // container.
    return ViewDataBinding.<GameLimitItemBinding>inflateInternal(inflater, R.layout.game_limit_item, null, false, component);
  }

  @Deprecated
  @NonNull
  public static GameLimitItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<GameLimitItemBinding>inflateInternal(inflater, R.layout.game_limit_item, root, attachToRoot, component);
  }

  public static GameLimitItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GameLimitItemBinding bind(@NonNull View view, Object component) {
    // Wraps a view already inflated from this layout; the cast assumes the view came from
    // game_limit_item.
    return (GameLimitItemBinding)bind(component, view, R.layout.game_limit_item);
  }
}
