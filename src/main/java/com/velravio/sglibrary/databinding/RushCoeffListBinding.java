/*
 * Abstract data-binding base for the rush_coeff_list layout. It keeps the root ConstraintLayout,
 * the userCoeff TextView and two bound variables: a coefficient string and a
 * RushCoeffListResponse. Subclasses implement the two setters, and the getters return whatever
 * those setters last stored. Every static inflate or bind overload ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.rush_coeff_list, using the default
 * component from DataBindingUtil when none is passed.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velravio.rush.model.response.RushCoeffListResponse;
import com.velravio.sglibrary.R;

public abstract class RushCoeffListBinding extends ViewDataBinding {
  public final ConstraintLayout parentLayout;

  public final TextView userCoeff;

  /**
   * Written by the subclass setter before a rebind is requested; getCoeff returns it as stored.
   */
  public String mCoeff;

  public RushCoeffListResponse mData;

  public RushCoeffListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout parentLayout, TextView userCoeff) {
    super(_bindingComponent, _root, _localFieldCount);
    this.parentLayout = parentLayout;
    this.userCoeff = userCoeff;
  }

  public abstract void setCoeff(String coeff);

  public String getCoeff() {
    return mCoeff;
  }

  public abstract void setData(RushCoeffListResponse data);

  public RushCoeffListResponse getData() {
    return mData;
  }

  /**
   * No parent and no attach; this reaches the deprecated overload below with the default
   * component.
   */
  public static RushCoeffListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true, the inflated layout is added to root, which must then be non-null.
   */
  public static RushCoeffListBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RushCoeffListBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<RushCoeffListBinding>inflateInternal(inflater, R.layout.rush_coeff_list, root, attachToRoot, component);
  }

  @Deprecated
  public static RushCoeffListBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<RushCoeffListBinding>inflateInternal(inflater, R.layout.rush_coeff_list, null, false, component);
  }

  public static RushCoeffListBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RushCoeffListBinding bind(View view, Object component) {
    // The cast assumes the view was inflated from rush_coeff_list, so its binding has this type.
    return (RushCoeffListBinding)bind(component, view, R.layout.rush_coeff_list);
  }
}
