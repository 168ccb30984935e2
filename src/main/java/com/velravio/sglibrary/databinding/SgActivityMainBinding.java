/*
 * Wraps an inflated sg_activity_main view: a RelativeLayout root with a back icon, a toolbar, a
 * WebView, a spinner and an included on-boarding layout exposed as a FragmentOnBoardingBinding.
 * inflate inflates without attaching, optionally adds the root to the parent, then calls bind.
 * bind looks up the five children in order, building the nested binding as soon as its view is
 * found. It throws a NullPointerException naming the first missing id.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.github.ybq.android.spinkit.SpinKitView;
import com.velravio.sglibrary.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SgActivityMainBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final AppCompatImageView backIcon;

  /**
   * A nested binding for the included on-boarding layout; its views are reached through this
   * object.
   */
  public final FragmentOnBoardingBinding placeHolderFragment;

  public final Toolbar sgToolbarMain;

  public final WebView sgWebView;

  public final SpinKitView spinKit;

  public SgActivityMainBinding(RelativeLayout rootView,
      AppCompatImageView backIcon,
      FragmentOnBoardingBinding placeHolderFragment, Toolbar sgToolbarMain,
      WebView sgWebView, SpinKitView spinKit) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.placeHolderFragment = placeHolderFragment;
    this.sgToolbarMain = sgToolbarMain;
    this.sgWebView = sgWebView;
    this.spinKit = spinKit;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static SgActivityMainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SgActivityMainBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root is returned. If attachToParent is true with a null
    // parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.sg_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SgActivityMainBinding bind(View rootView) {
    // Each lookup records its id first, so a missing view is reported by name below.
    int id;
    // Order: back_icon, place_holder_fragment, sg_toolbar_main, sg_web_view, spin_kit. Lookups
    // stop at the first missing view.
    missingId: {
      id = R.id.back_icon;
      AppCompatImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.place_holder_fragment;
      View placeHolderFragment = ViewBindings.findChildViewById(rootView, id);
      if (placeHolderFragment == null) {
        break missingId;
      }
      // Runs before the toolbar, WebView and spinner lookups, so an exception from the nested bind
      // leaves this method before they are checked.
      FragmentOnBoardingBinding binding_placeHolderFragment = FragmentOnBoardingBinding.bind(placeHolderFragment);

      id = R.id.sg_toolbar_main;
      Toolbar sgToolbarMain = ViewBindings.findChildViewById(rootView, id);
      if (sgToolbarMain == null) {
        break missingId;
      }

      id = R.id.sg_web_view;
      WebView sgWebView = ViewBindings.findChildViewById(rootView, id);
      if (sgWebView == null) {
        break missingId;
      }

      id = R.id.spin_kit;
      SpinKitView spinKit = ViewBindings.findChildViewById(rootView, id);
      if (spinKit == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new SgActivityMainBinding((RelativeLayout) rootView, backIcon,
          binding_placeHolderFragment, sgToolbarMain, sgWebView, spinKit);
    }
    // id is the last one assigned, so the message names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
