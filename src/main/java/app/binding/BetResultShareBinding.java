/*
 * Wraps the bet-result share layout, whose root is a ConstraintLayout, in typed public fields for
 * its child views. The static bind method takes an already inflated root and looks up each child
 * by id in a fixed order. It builds the instance only when every lookup succeeds. Otherwise it
 * throws an unchecked exception naming the first id it could not find. getRoot returns the same
 * view that bind received, so callers show or attach the layout through it.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.flexbox.FlexboxLayout;
import com.elnetia.android.gp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BetResultShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bonus;

  @NonNull
  public final ConstraintLayout bookingCodeBonusContainer;

  @NonNull
  public final ImageView clearShareImage;

  /**
   * rootContainer is the same object as rootView, because bind casts the root instead of searching
   * for it.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final TextView odds;

  @NonNull
  public final FlexboxLayout oddsBonusContainer;

  @NonNull
  public final TextView resultBookingCode;

  @NonNull
  public final ImageView shareImg;

  @NonNull
  public final FrameLayout shareImgContainer;

  @NonNull
  public final TextView shareResult;

  @NonNull
  public final ImageView zoomBet;

  private BetResultShareBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bonus,
      @NonNull ConstraintLayout bookingCodeBonusContainer, @NonNull ImageView clearShareImage,
      @NonNull ConstraintLayout rootContainer, @NonNull TextView odds,
      @NonNull FlexboxLayout oddsBonusContainer, @NonNull TextView resultBookingCode,
      @NonNull ImageView shareImg, @NonNull FrameLayout shareImgContainer,
      @NonNull TextView shareResult, @NonNull ImageView zoomBet) {
    this.rootView = rootView;
    this.bonus = bonus;
    this.bookingCodeBonusContainer = bookingCodeBonusContainer;
    this.clearShareImage = clearShareImage;
    this.rootContainer = rootContainer;
    this.odds = odds;
    this.oddsBonusContainer = oddsBonusContainer;
    this.resultBookingCode = resultBookingCode;
    this.shareImg = shareImg;
    this.shareImgContainer = shareImgContainer;
    this.shareResult = shareResult;
    this.zoomBet = zoomBet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BetResultShareBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id so the error can name it.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path, with id still
    // holding the id of the view that was not found. Every local found before that point is
    // discarded.
    missingId: {
      id = R.id.bonus;
      // Each cast assumes the layout declares that id on a compatible view class. A mismatch
      // throws ClassCastException here rather than breaking out to the missing-view error.
      TextView bonus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bonus == null) {
        break missingId;
      }

      id = R.id.booking_code_bonus_container;
      ConstraintLayout bookingCodeBonusContainer =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bookingCodeBonusContainer == null) {
        break missingId;
      }

      id = R.id.clear_share_image;
      ImageView clearShareImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (clearShareImage == null) {
        break missingId;
      }

      // The root is the container itself, so it is cast rather than looked up. A root that is not
      // a ConstraintLayout fails here with ClassCastException before the remaining lookups run.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.odds;
      TextView odds = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (odds == null) {
        break missingId;
      }

      id = R.id.odds_bonus_container;
      FlexboxLayout oddsBonusContainer = (FlexboxLayout) ViewBindings.findChildViewById(rootView, id);
      if (oddsBonusContainer == null) {
        break missingId;
      }

      id = R.id.result_booking_code;
      TextView resultBookingCode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (resultBookingCode == null) {
        break missingId;
      }

      id = R.id.share_img;
      ImageView shareImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (shareImg == null) {
        break missingId;
      }

      id = R.id.share_img_container;
      FrameLayout shareImgContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (shareImgContainer == null) {
        break missingId;
      }

      id = R.id.share_result;
      TextView shareResult = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (shareResult == null) {
        break missingId;
      }

      id = R.id.zoom_bet;
      ImageView zoomBet = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (zoomBet == null) {
        break missingId;
      }

      // The root is cast again for rootView, so rootView and rootContainer end up referring to one
      // object.
      return new BetResultShareBinding((ConstraintLayout) rootView, bonus,
          bookingCodeBonusContainer, clearShareImage, rootContainer, odds, oddsBonusContainer,
          resultBookingCode, shareImg, shareImgContainer, shareResult, zoomBet);
    }
    // Example: if share_img is absent, id still equals R.id.share_img when control arrives here.
    // getResourceName then gives its full "package:id/share_img" name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so a missing view surfaces as a crash at bind time instead of as
    // a null field used later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
