/*
 * Collects typed references to the seven views of the sg_card_view_small layout, which adds a
 * front-face layer to the card faces, number, suit layer, centre frame and suit image. bind
 * resolves each required id in a fixed order and only builds the binding when all are found.
 * inflate adds the layout to a parent and binds the parent. The first missing id stops bind with
 * an exception naming it.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velravio.sglibrary.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SgCardViewSmallBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final RelativeLayout cardBackFace;

  @NonNull
  public final ConstraintLayout cardFrontFace;

  @NonNull
  public final RelativeLayout cardFrontFaceLayer;

  @NonNull
  public final AppCompatTextView cardNumber;

  @NonNull
  public final ConstraintLayout cardSuitLayer;

  @NonNull
  public final FrameLayout rbCardCenter;

  @NonNull
  public final ImageView suitImage;

  public SgCardViewSmallBinding(@NonNull View rootView, @NonNull RelativeLayout cardBackFace,
      @NonNull ConstraintLayout cardFrontFace, @NonNull RelativeLayout cardFrontFaceLayer,
      @NonNull AppCompatTextView cardNumber, @NonNull ConstraintLayout cardSuitLayer,
      @NonNull FrameLayout rbCardCenter, @NonNull ImageView suitImage) {
    this.rootView = rootView;
    this.cardBackFace = cardBackFace;
    this.cardFrontFace = cardFrontFace;
    this.cardFrontFaceLayer = cardFrontFaceLayer;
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
  public static SgCardViewSmallBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so the exception after a break can report the one that
    // was not found.
    int id;
    // A null from any lookup breaks out of this block, so the constructor only receives non-null
    // views.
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

      id = R.id.card_front_face_layer;
      RelativeLayout cardFrontFaceLayer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardFrontFaceLayer == null) {
        break missingId;
      }

      id = R.id.card_number;
      // The number view must be an AppCompatTextView under this id; a view of another class makes
      // the cast throw ClassCastException rather than the missing-view exception.
      AppCompatTextView cardNumber = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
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

      return new SgCardViewSmallBinding(rootView, cardBackFace, cardFrontFace, cardFrontFaceLayer,
          cardNumber, cardSuitLayer, rbCardCenter, suitImage);
    }
    // With card_back_face, card_front_face and card_front_face_layer found but card_number absent,
    // getResourceName yields a name ending in id/card_number, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SgCardViewSmallBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected with the message parent before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent; bind then searches under parent, which becomes the
    // binding's root.
    inflater.inflate(R.layout.sg_card_view_small, parent);
    return bind(parent);
  }
}
