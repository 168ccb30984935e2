/*
 * Abstract data-binding class for the number grid item. It exposes the single number TextView and
 * two bindable values, a color and a text, whose setters the subclass implements. Every inflate
 * and bind overload goes through ViewDataBinding.inflateInternal or ViewDataBinding.bind with the
 * number_grid_item layout. The default DataBindingComponent is used unless one is passed in.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velravio.sglibrary.R;

public abstract class NumberGridItemBinding extends ViewDataBinding {

  /**
   * Last value given to setColor; getColor reads it back and the subclass reads it when rebinding.
   */
  protected Integer mColor;

  /**
   * Last value given to setNumberText; null is allowed and is passed on to the text view as is.
   */
  protected String mNumberText;

  @NonNull
  public final TextView number;

  /**
   * Stores the number view after the superclass has recorded the component, root and local field
   * count.
   */
  public NumberGridItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView number) {
    super(_bindingComponent, _root, _localFieldCount);
    this.number = number;
  }

  /**
   * The implementation stores the value and schedules a rebind; reading it back goes through
   * getColor.
   */
  public abstract void setColor(@Nullable Integer color);

  @Nullable
  public Integer getColor() {
    return mColor;
  }

  public abstract void setNumberText(@Nullable String numberText);

  @Nullable
  public String getNumberText() {
    return mNumberText;
  }

  @NonNull
  public static NumberGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NumberGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adds the default component and defers to the deprecated four-argument overload, which does
    // the inflation.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NumberGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.number_grid_item, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static NumberGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.number_grid_item, null, false, component);
  }

  public static NumberGridItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NumberGridItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from number_grid_item, because ViewDataBinding.bind
    // chooses the binding class by that layout ID.
    return (NumberGridItemBinding)ViewDataBinding.bind(component, view, R.layout.number_grid_item);
  }
}
