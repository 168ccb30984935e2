/*
 * Declares the data-binding base for the sg_header_rush layout: it stores eleven typed child views
 * and offers static inflate and bind helpers. Each helper either supplies DataBindingUtil's
 * default component or takes one explicitly, then defers to ViewDataBinding, which inflates or
 * binds by layout id and returns the binding for that layout.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.ybq.android.spinkit.SpinKitView;
import com.velravio.sglibrary.R;

public abstract class SgHeaderRushBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView amount;

  @NonNull
  public final FrameLayout amountFrame;

  @NonNull
  public final TextView cashAddTxt;

  @NonNull
  public final TextView cashMinusTxt;

  @NonNull
  public final AppCompatImageView chat;

  @NonNull
  public final AppCompatImageView circle;

  @NonNull
  public final AppCompatTextView currencyCode;

  @NonNull
  public final AppCompatImageView icBack;

  @NonNull
  public final TextView mainTitle;

  @NonNull
  public final AppCompatImageView navigation;

  @NonNull
  public final SpinKitView spinKitLoader;

  /**
   * The arguments after _localFieldCount must arrive in exactly this order, since each is assigned
   * to the field of the same name; _bindingComponent, _root and _localFieldCount go unchanged to
   * ViewDataBinding.
   */
  public SgHeaderRushBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView amount, FrameLayout amountFrame, TextView cashAddTxt, TextView cashMinusTxt,
      AppCompatImageView chat, AppCompatImageView circle, AppCompatTextView currencyCode,
      AppCompatImageView icBack, TextView mainTitle, AppCompatImageView navigation,
      SpinKitView spinKitLoader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amount = amount;
    this.amountFrame = amountFrame;
    this.cashAddTxt = cashAddTxt;
    this.cashMinusTxt = cashMinusTxt;
    this.chat = chat;
    this.circle = circle;
    this.currencyCode = currencyCode;
    this.icBack = icBack;
    this.mainTitle = mainTitle;
    this.navigation = navigation;
    this.spinKitLoader = spinKitLoader;
  }

  @NonNull
  public static SgHeaderRushBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SgHeaderRushBinding inflate(@NonNull LayoutInflater inflater, Object component) {
    // The layout is inflated with no parent and is not attached; inflateInternal resolves the
    // binding for R.layout.sg_header_rush with the given component.
    return ViewDataBinding.<SgHeaderRushBinding>inflateInternal(inflater, R.layout.sg_header_rush, null, false, component);
  }

  @NonNull
  public static SgHeaderRushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SgHeaderRushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, Object component) {
    // attachToParent is passed through, so the attach decision is left to
    // ViewDataBinding.inflateInternal rather than made here.
    return ViewDataBinding.<SgHeaderRushBinding>inflateInternal(inflater, R.layout.sg_header_rush, parent, attachToParent, component);
  }

  @NonNull
  public static SgHeaderRushBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SgHeaderRushBinding bind(@NonNull View view, Object component) {
    // ViewDataBinding.bind returns a general binding for the layout id, and the cast requires it
    // to be this class, which holds when the view was inflated from sg_header_rush.
    return (SgHeaderRushBinding)bind(component, view, R.layout.sg_header_rush);
  }
}
