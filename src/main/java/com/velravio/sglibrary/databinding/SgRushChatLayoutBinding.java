/*
 * Declares the data-binding class for the sg_rush_chat_layout layout: it extends ViewDataBinding
 * and holds final references to thirteen views plus one ToastCommonModel variable. The static
 * inflate and bind methods delegate to ViewDataBinding's inflateInternal and bind. The overloads
 * without a component pass DataBindingUtil.getDefaultComponent().
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velravio.commons.models.ToastCommonModel;
import com.velravio.sglibrary.R;

/**
 * Abstract, so instances can only come from a subclass; the static factories return whatever the
 * data-binding runtime creates for this layout id.
 */
public abstract class SgRushChatLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout autoBetRedBtnChat;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final TextView roundsPlayedCount;

  @NonNull
  public final TextView sgAt;

  @NonNull
  public final TextView sgCoeff;

  @NonNull
  public final TextView sgCurrency;

  @NonNull
  public final LinearLayout sgLayoutText;

  @NonNull
  public final TextView sgMessage;

  @NonNull
  public final ConstraintLayout toastContainer;

  @NonNull
  public final TextView tvHouseCoefficient;

  @NonNull
  public final TextView tvRoundsPlayed;

  @NonNull
  public final TextView tvStopBet;

  /**
   * Backs getToastData; nothing in this class assigns it, so it stays null until something else
   * does.
   */
  public ToastCommonModel mToastData;

  /**
   * Passes the component, root and local field count up to ViewDataBinding and stores the views as
   * given, with no null checks.
   */
  public SgRushChatLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout autoBetRedBtnChat, ImageView image1, ImageView image2,
      TextView roundsPlayedCount, TextView sgAt, TextView sgCoeff, TextView sgCurrency,
      LinearLayout sgLayoutText, TextView sgMessage, ConstraintLayout toastContainer,
      TextView tvHouseCoefficient, TextView tvRoundsPlayed, TextView tvStopBet) {
    super(_bindingComponent, _root, _localFieldCount);
    this.autoBetRedBtnChat = autoBetRedBtnChat;
    this.image1 = image1;
    this.image2 = image2;
    this.roundsPlayedCount = roundsPlayedCount;
    this.sgAt = sgAt;
    this.sgCoeff = sgCoeff;
    this.sgCurrency = sgCurrency;
    this.sgLayoutText = sgLayoutText;
    this.sgMessage = sgMessage;
    this.toastContainer = toastContainer;
    this.tvHouseCoefficient = tvHouseCoefficient;
    this.tvRoundsPlayed = tvRoundsPlayed;
    this.tvStopBet = tvStopBet;
  }

  /**
   * Abstract, so the effect of setting the variable is defined by the implementing subclass; null
   * is accepted.
   */
  public abstract void setToastData(@Nullable ToastCommonModel toastData);

  @Nullable
  public ToastCommonModel getToastData() {
    return mToastData;
  }

  @NonNull
  public static SgRushChatLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Unlike the view-binding classes here, attaching is passed through to the inflater instead of
    // being done by hand.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SgRushChatLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SgRushChatLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SgRushChatLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by id and returns its binding; the type argument only
    // fixes the return type.
    return ViewDataBinding.<SgRushChatLayoutBinding>inflateInternal(inflater, R.layout.sg_rush_chat_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SgRushChatLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above, with no parent and no attachment.
    return ViewDataBinding.<SgRushChatLayoutBinding>inflateInternal(inflater, R.layout.sg_rush_chat_layout, null, false, component);
  }

  @Deprecated
  @NonNull
  public static SgRushChatLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because ViewDataBinding's bind returns the base type; the layout id tells
    // the runtime which binding to create for the view.
    return (SgRushChatLayoutBinding)bind(component, view, R.layout.sg_rush_chat_layout);
  }
}
