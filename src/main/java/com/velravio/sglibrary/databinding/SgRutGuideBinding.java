/*
 * Binds the sg_rut_guide layout: a FrameLayout root with a close ImageView, three step images, a
 * title, TextViews guide_xx and guide_yy, five market TextViews and a ScrollView. inflate creates
 * the root without attaching it through the inflater, adds it to parent when asked, and passes it
 * to bind. bind resolves each id in declaration order and builds the binding only when all
 * thirteen are found. The first absent id ends the search and is named in a NullPointerException,
 * so callers never receive a binding with a null field.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velravio.sglibrary.R;

public final class SgRutGuideBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView guideXx;

  @NonNull
  public final TextView guideYy;

  @NonNull
  public final ImageView imgStep1;

  @NonNull
  public final ImageView imgStep2;

  @NonNull
  public final ImageView imgStep3;

  @NonNull
  public final TextView market11;

  @NonNull
  public final TextView market22;

  @NonNull
  public final TextView market33;

  @NonNull
  public final TextView market44;

  @NonNull
  public final TextView market55;

  @NonNull
  public final ScrollView scrollGuide;

  @NonNull
  public final TextView title;

  public SgRutGuideBinding(@NonNull FrameLayout root, @NonNull ImageView close,
      @NonNull TextView guideXx, @NonNull TextView guideYy, @NonNull ImageView imgStep1,
      @NonNull ImageView imgStep2, @NonNull ImageView imgStep3, @NonNull TextView market11,
      @NonNull TextView market22, @NonNull TextView market33, @NonNull TextView market44,
      @NonNull TextView market55, @NonNull ScrollView scrollGuide, @NonNull TextView title) {
    this.root = root;
    this.close = close;
    this.guideXx = guideXx;
    this.guideYy = guideYy;
    this.imgStep1 = imgStep1;
    this.imgStep2 = imgStep2;
    this.imgStep3 = imgStep3;
    this.market11 = market11;
    this.market22 = market22;
    this.market33 = market33;
    this.market44 = market44;
    this.market55 = market55;
    this.scrollGuide = scrollGuide;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static SgRutGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params from one; the FrameLayout comes back detached and the
    // caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgRutGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the FrameLayout itself, which bind must cast;
    // attaching here would return parent instead.
    View root = inflater.inflate(R.layout.sg_rut_guide, parent, false);
    // attachToParent true with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * May run on a view not made by inflate, as long as it is a FrameLayout holding all thirteen
   * ids.
   */
  @NonNull
  public static SgRutGuideBinding bind(@NonNull View rootView) {
    // The first missing child leaves the block and reports its id below.
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.guide_xx;
      TextView guideXx = ViewBindings.findChildViewById(rootView, id);
      if (guideXx == null) {
        break missingId;
      }

      id = R.id.guide_yy;
      TextView guideYy = ViewBindings.findChildViewById(rootView, id);
      if (guideYy == null) {
        break missingId;
      }

      id = R.id.img_step_1;
      ImageView imgStep1 = ViewBindings.findChildViewById(rootView, id);
      if (imgStep1 == null) {
        break missingId;
      }

      id = R.id.img_step_2;
      ImageView imgStep2 = ViewBindings.findChildViewById(rootView, id);
      if (imgStep2 == null) {
        break missingId;
      }

      id = R.id.img_step_3;
      ImageView imgStep3 = ViewBindings.findChildViewById(rootView, id);
      if (imgStep3 == null) {
        break missingId;
      }

      id = R.id.market_11;
      TextView market11 = ViewBindings.findChildViewById(rootView, id);
      if (market11 == null) {
        break missingId;
      }

      id = R.id.market_22;
      TextView market22 = ViewBindings.findChildViewById(rootView, id);
      if (market22 == null) {
        break missingId;
      }

      id = R.id.market_33;
      TextView market33 = ViewBindings.findChildViewById(rootView, id);
      if (market33 == null) {
        break missingId;
      }

      id = R.id.market_44;
      TextView market44 = ViewBindings.findChildViewById(rootView, id);
      if (market44 == null) {
        break missingId;
      }

      id = R.id.market_55;
      TextView market55 = ViewBindings.findChildViewById(rootView, id);
      if (market55 == null) {
        break missingId;
      }

      id = R.id.scroll_guide;
      // scroll_guide must be a ScrollView; the generic lookup casts to the declared type, so a
      // different view class with this id throws ClassCastException instead of breaking out.
      ScrollView scrollGuide = ViewBindings.findChildViewById(rootView, id);
      if (scrollGuide == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a FrameLayout is only detected after every
      // child lookup succeeds; a missing child is reported first.
      return new SgRutGuideBinding((FrameLayout) rootView, close, guideXx, guideYy, imgStep1,
          imgStep2, imgStep3, market11, market22, market33, market44, market55, scrollGuide, title);
    }
    // Converts the failing id to its full resource name, such as one ending in id/market_33, for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
