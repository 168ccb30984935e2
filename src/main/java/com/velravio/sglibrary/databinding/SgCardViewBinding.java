/*
 * Collects typed references to the six views of the sg_card_view layout: a back face, a front
 * face, the number text, the suit layer, a centre frame and the suit image. bind looks up each
 * required id in turn and builds the binding only when all are present. inflate adds the layout to
 * a parent and binds that parent. A missing id makes bind throw instead of returning a partial
 * binding.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velravio.sglibrary.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SgCardViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final RelativeLayout cardBackFace;

  @NonNull
  public final ConstraintLayout cardFrontFace;

  @NonNull
  public final TextView cardNumber;

  @NonNull
  public final ConstraintLayout cardSuitLayer;

  @NonNull
  public final FrameLayout rbCardCenter;

  @NonNull
  public final ImageView suitImage;

  public SgCardViewBinding(@NonNull View rootView, @NonNull RelativeLayout cardBackFace,
      @NonNull ConstraintLayout cardFrontFace, @NonNull TextView cardNumber,
      @NonNull ConstraintLayout cardSuitLayer, @NonNull FrameLayout rbCardCenter,
      @NonNull ImageView suitImage) {
    this.rootView = rootView;
    this.cardBackFace = cardBackFace;
    this.cardFrontFace = cardFrontFace;
    this.cardNumber = cardNumber;
    this.cardSuitLayer = cardSuitLayer;
    this.rbCardCenter = rbCardCenter;
    this.suitImage = suitImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SgCardViewBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, once a lookup breaks out of the block, it still holds the id
    // that failed.
    int id;
    // Any null result jumps past the constructor call to the exception below.
    missingId: {
      id = R.id.card_back_face;
      RelativeLayout cardBackFace = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardBackFace == null) {
        break missingId;
      }

      id = R.id.card_front_face;
      ConstraintLayout cardFrontFace = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardFrontFace == null) {
        break missingId;
      }

      id = R.id.card_number;
      TextView cardNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cardNumber == null) {
        break missingId;
      }

      id = R.id.card_suit_layer;
      ConstraintLayout cardSuitLayer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardSuitLayer == null) {
        break missingId;
      }

      id = R.id.rb_card_center;
      FrameLayout rbCardCenter = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (rbCardCenter == null) {
        break missingId;
      }

      id = R.id.suit_image;
      ImageView suitImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (suitImage == null) {
        break missingId;
      }

      return new SgCardViewBinding(rootView, cardBackFace, cardFrontFace, cardNumber, cardSuitLayer,
          rbCardCenter, suitImage);
    }
    // Reports only the first gap in lookup order: with card_back_face present and card_front_face
    // missing, the message ends in id/card_front_face whatever happens to the later views.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SgCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated views join parent, and bind then searches under parent, so the binding's root
    // is that parent.
    inflater.inflate(R.layout.sg_card_view, parent);
    return bind(parent);
  }
}
