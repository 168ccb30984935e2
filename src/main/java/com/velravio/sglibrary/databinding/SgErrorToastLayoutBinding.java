/*
 * Declares the data-binding base for the sg_error_toast layout: its three bound views, its
 * ErrorToastCommonModel variable and its static factories. The inflate and bind overloads without
 * a component pass DataBindingUtil.getDefaultComponent() to the deprecated overloads that take
 * one. Those overloads hand the layout id to ViewDataBinding's inflateInternal or bind.
 * setErrorData is abstract; SgErrorToastLayoutBindingImpl implements it and triggers the rebind.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velravio.commons.models.ErrorToastCommonModel;
import com.velravio.sglibrary.R;

public abstract class SgErrorToastLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout card;

  @NonNull
  public final CardView cardView;

  /**
   * Read by getErrorData and by executeBindings in the subclass; assigning it directly skips the
   * dirty bit and the rebind that setErrorData performs.
   */
  public ErrorToastCommonModel mErrorData;

  @NonNull
  public final TextView textMessage;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks;
   * SgErrorToastLayoutBindingImpl passes 0.
   */
  public SgErrorToastLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout card, CardView cardView, TextView textMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.card = card;
    this.cardView = cardView;
    this.textMessage = textMessage;
  }

  public abstract void setErrorData(ErrorToastCommonModel errorData);

  @Nullable
  public ErrorToastCommonModel getErrorData() {
    return mErrorData;
  }

  @NonNull
  public static SgErrorToastLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SgErrorToastLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SgErrorToastLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.sg_error_toast_layout with the given root and component
    // and returns its binding, typed through the type parameter.
    return ViewDataBinding.<SgErrorToastLayoutBinding>inflateInternal(inflater, R.layout.sg_error_toast_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SgErrorToastLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SgErrorToastLayoutBinding>inflateInternal(inflater, R.layout.sg_error_toast_layout, null, false, component);
  }

  public static SgErrorToastLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SgErrorToastLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the ViewDataBinding returned for this layout id to this type.
    return (SgErrorToastLayoutBinding)bind(component, view, R.layout.sg_error_toast_layout);
  }
}
