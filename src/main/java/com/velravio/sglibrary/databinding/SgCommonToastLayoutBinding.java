/*
 * Declares the data-binding class for the sg_common_toast_layout layout. It holds typed references
 * to that layout's views and two bindable variables, a gift-used flag and a ToastCommonModel. The
 * setters are abstract and left to the concrete binding the data-binding library creates, while
 * the getters read the stored fields directly. Every inflate and bind overload ends in the
 * ViewDataBinding helpers with the layout id, using the default component when none is given.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velravio.commons.models.ToastCommonModel;
import com.velravio.sglibrary.R;

public abstract class SgCommonToastLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView at;

  @NonNull
  public final ConstraintLayout card;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView coeff;

  @NonNull
  public final TextView currency;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final LinearLayout layoutGiftAmt;

  @NonNull
  public final LinearLayout layoutText;

  @NonNull
  public final TextView message;

  /**
   * Read as is by getIsGiftUsed; the setter's parameter is nullable, so callers must allow null
   * here.
   */
  @Bindable
  public Boolean mIsGiftUsed;

  @Bindable
  public ToastCommonModel mToastData;

  /**
   * Receives the already located views from the concrete binding; _localFieldCount is handed to
   * ViewDataBinding unchanged.
   */
  public SgCommonToastLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView at, ConstraintLayout card, CardView cardView, TextView coeff, TextView currency,
      ImageView image1, ImageView image2, LinearLayout layoutGiftAmt, LinearLayout layoutText,
      TextView message) {
    super(_bindingComponent, _root, _localFieldCount);
    this.at = at;
    this.card = card;
    this.cardView = cardView;
    this.coeff = coeff;
    this.currency = currency;
    this.image1 = image1;
    this.image2 = image2;
    this.layoutGiftAmt = layoutGiftAmt;
    this.layoutText = layoutText;
    this.message = message;
  }

  public abstract void setIsGiftUsed(@Nullable Boolean isGiftUsed);

  @Nullable
  public Boolean getIsGiftUsed() {
    return mIsGiftUsed;
  }

  public abstract void setToastData(@Nullable ToastCommonModel toastData);

  @Nullable
  public ToastCommonModel getToastData() {
    return mToastData;
  }

  @NonNull
  public static SgCommonToastLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so callers need not pass the deprecated component
    // argument.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SgCommonToastLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root, attaching only when attachToRoot is true,
    // and returns the binding created for it.
    return ViewDataBinding.<SgCommonToastLayoutBinding>inflateInternal(inflater, R.layout.sg_common_toast_layout, root, attachToRoot, component);
  }

  @NonNull
  public static SgCommonToastLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SgCommonToastLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the resulting views are not attached to any parent.
    return ViewDataBinding.<SgCommonToastLayoutBinding>inflateInternal(inflater, R.layout.sg_common_toast_layout, null, false, component);
  }

  public static SgCommonToastLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SgCommonToastLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding's bind looks up the binding for this layout id over an existing view; the
    // cast narrows its general result to this class.
    return (SgCommonToastLayoutBinding)bind(component, view, R.layout.sg_common_toast_layout);
  }
}
