/*
 * Holds typed references to the child views of the sg_game_header layout, which is inflated
 * straight into a caller-supplied parent. inflate adds the layout's views to that parent and then
 * hands the parent to bind, so the parent itself becomes the binding's root. bind looks up each
 * required child by id and builds the binding only when all nine are found.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.velravio.sglibrary.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SgGameHeaderBinding implements ViewBinding {
  /**
   * A plain View rather than a layout type, because the root is whatever parent the views were
   * inflated into, not a node of this layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final AppCompatImageView backicon;

  @NonNull
  public final AppCompatImageView chat;

  @NonNull
  public final AppCompatImageView circle;

  @NonNull
  public final View container;

  @NonNull
  public final TextView mainTitle;

  @NonNull
  public final AppCompatImageView navigation;

  @NonNull
  public final SpinKitView spinKit;

  @NonNull
  public final View view;

  @NonNull
  public final View view1;

  public SgGameHeaderBinding(@NonNull View rootView, @NonNull AppCompatImageView backicon,
      @NonNull AppCompatImageView chat, @NonNull AppCompatImageView circle,
      @NonNull View container, @NonNull TextView mainTitle, @NonNull AppCompatImageView navigation,
      @NonNull SpinKitView spinKit, @NonNull View view, @NonNull View view1) {
    this.rootView = rootView;
    this.backicon = backicon;
    this.chat = chat;
    this.circle = circle;
    this.container = container;
    this.mainTitle = mainTitle;
    this.navigation = navigation;
    this.spinKit = spinKit;
    this.view = view;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SgGameHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required: the layout's views are added directly to it and it serves as the
    // root, so a null parent fails at once with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to the parent, which is why bind is
    // given the parent rather than the inflate result.
    inflater.inflate(R.layout.sg_game_header, parent);
    return bind(parent);
  }

  @NonNull
  public static SgGameHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so when a view is absent and control breaks out of
    // this block, id still names the view that was missing. Example: if backicon and chat are
    // found but circle is not, the break leaves id equal to R.id.circle.
    missingId: {
      id = R.id.backicon;
      AppCompatImageView backicon = ViewBindings.findChildViewById(rootView, id);
      if (backicon == null) {
        break missingId;
      }

      id = R.id.chat;
      AppCompatImageView chat = ViewBindings.findChildViewById(rootView, id);
      if (chat == null) {
        break missingId;
      }

      id = R.id.circle;
      AppCompatImageView circle = ViewBindings.findChildViewById(rootView, id);
      if (circle == null) {
        break missingId;
      }

      id = R.id.container;
      View container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.main_title;
      TextView mainTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.navigation;
      AppCompatImageView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.spin_kit;
      SpinKitView spinKit = ViewBindings.findChildViewById(rootView, id);
      if (spinKit == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      return new SgGameHeaderBinding(rootView, backicon, chat, circle, container, mainTitle,
          navigation, spinKit, view, view1);
    }
    // Turns the numeric id into its resource name for the message, so the failure names the
    // missing view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
