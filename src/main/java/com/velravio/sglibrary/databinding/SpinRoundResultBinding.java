/*
 * Holds typed references to the views of the spin_round_result layout so callers can reach them
 * without repeated lookups. Both inflate overloads lead into bind, which searches the inflated
 * tree for each required id in turn. It then either builds the binding from the views it found or
 * throws, naming the first absent id. The constructor only stores what bind found, and getRoot
 * hands back the top-level ConstraintLayout for attaching to a parent. Every field is final and
 * keeps pointing at that one view tree, so a newly inflated layout needs a new inflate or bind
 * call.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velravio.sglibrary.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Every field is final and assigned once in the constructor, so a binding stays tied to the single
 * view tree it was built from.
 */
public final class SpinRoundResultBinding implements ViewBinding {
  /**
   * The top-level view of the layout. bind casts the view it is given to ConstraintLayout only
   * after all child lookups succeed, so a root of another type fails with ClassCastException
   * rather than with the missing-view error.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView bottomGlow;

  @NonNull
  public final ConstraintLayout evenoddResultBigBox;

  @NonNull
  public final TextView giftAmount;

  @NonNull
  public final AppCompatImageView giftIcon;

  @NonNull
  public final TextView giftMinusSaperatorTv;

  @NonNull
  public final ConstraintLayout giftRoundDetail;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView messageWin;

  @NonNull
  public final TextView resultCardName;

  @NonNull
  public final ConstraintLayout roundYouWinMessage;

  @NonNull
  public final AppCompatImageView topGlow;

  @NonNull
  public final TextView totalWinAmount;

  @NonNull
  public final AppCompatImageView totalWinIcon;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final AppCompatImageView view3;

  @NonNull
  public final AppCompatImageView view4;

  @NonNull
  public final AppCompatImageView view5;

  @NonNull
  public final TextView view6;

  @NonNull
  public final TextView winAmount;

  @NonNull
  public final AppCompatImageView winTrophy;

  /**
   * Stores each argument without checking it. The NonNull annotations are only hints, so code that
   * calls this directly instead of through bind must pass the matching views itself.
   */
  public SpinRoundResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView bottomGlow, @NonNull ConstraintLayout evenoddResultBigBox,
      @NonNull TextView giftAmount, @NonNull AppCompatImageView giftIcon,
      @NonNull TextView giftMinusSaperatorTv, @NonNull ConstraintLayout giftRoundDetail,
      @NonNull TextView message, @NonNull TextView messageWin, @NonNull TextView resultCardName,
      @NonNull ConstraintLayout roundYouWinMessage, @NonNull AppCompatImageView topGlow,
      @NonNull TextView totalWinAmount, @NonNull AppCompatImageView totalWinIcon,
      @NonNull View view1, @NonNull View view2, @NonNull AppCompatImageView view3,
      @NonNull AppCompatImageView view4, @NonNull AppCompatImageView view5, @NonNull TextView view6,
      @NonNull TextView winAmount, @NonNull AppCompatImageView winTrophy) {
    this.rootView = rootView;
    this.bottomGlow = bottomGlow;
    this.evenoddResultBigBox = evenoddResultBigBox;
    this.giftAmount = giftAmount;
    this.giftIcon = giftIcon;
    this.giftMinusSaperatorTv = giftMinusSaperatorTv;
    this.giftRoundDetail = giftRoundDetail;
    this.message = message;
    this.messageWin = messageWin;
    this.resultCardName = resultCardName;
    this.roundYouWinMessage = roundYouWinMessage;
    this.topGlow = topGlow;
    this.totalWinAmount = totalWinAmount;
    this.totalWinIcon = totalWinIcon;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
    this.view6 = view6;
    this.winAmount = winAmount;
    this.winTrophy = winTrophy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout attributes are not turned into layout
   * params. Use the three-argument form when the view will live inside a known ViewGroup.
   */
  @NonNull
  public static SpinRoundResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinRoundResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed here, so the inflater uses parent only to build layout params.
    // Attaching is done by hand below, which keeps the returned view equal to the layout root
    // rather than the parent.
    View root = inflater.inflate(R.layout.spin_round_result, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a view already inflated from this layout. The checks run in the constructor's
   * argument order, so if several ids are absent, only the earliest one is reported.
   */
  @NonNull
  public static SpinRoundResultBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    // Each lookup stores its id before searching, so breaking out of this labeled block leaves id
    // set to the view that was not found. Reaching the end of the block means every lookup
    // succeeded, and the method returns from inside it.
    missingId: {
      id = R.id.bottom_glow;
      // The cast assumes the layout declares this id with a compatible type. A view of another
      // class here throws ClassCastException instead of the missing-view error.
      AppCompatImageView bottomGlow = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (bottomGlow == null) {
        break missingId;
      }

      id = R.id.evenodd_result_big_box;
      ConstraintLayout evenoddResultBigBox = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (evenoddResultBigBox == null) {
        break missingId;
      }

      id = R.id.gift_amount;
      TextView giftAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (giftAmount == null) {
        break missingId;
      }

      id = R.id.gift_icon;
      AppCompatImageView giftIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (giftIcon == null) {
        break missingId;
      }

      id = R.id.gift_minus_saperator_tv;
      TextView giftMinusSaperatorTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (giftMinusSaperatorTv == null) {
        break missingId;
      }

      id = R.id.gift_round_detail;
      ConstraintLayout giftRoundDetail = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (giftRoundDetail == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.message_win;
      TextView messageWin = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageWin == null) {
        break missingId;
      }

      id = R.id.result_card_name;
      TextView resultCardName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (resultCardName == null) {
        break missingId;
      }

      id = R.id.round_you_win_message;
      ConstraintLayout roundYouWinMessage = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (roundYouWinMessage == null) {
        break missingId;
      }

      id = R.id.top_glow;
      AppCompatImageView topGlow = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (topGlow == null) {
        break missingId;
      }

      id = R.id.total_win_amount;
      TextView totalWinAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (totalWinAmount == null) {
        break missingId;
      }

      id = R.id.total_win_icon;
      AppCompatImageView totalWinIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (totalWinIcon == null) {
        break missingId;
      }

      id = R.id.view1;
      // Typed as plain View, so no cast is made and any view class with this id is accepted.
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      AppCompatImageView view3 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view4;
      AppCompatImageView view4 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      id = R.id.view5;
      AppCompatImageView view5 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      id = R.id.view6;
      TextView view6 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (view6 == null) {
        break missingId;
      }

      id = R.id.win_amount;
      TextView winAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (winAmount == null) {
        break missingId;
      }

      id = R.id.win_trophy;
      AppCompatImageView winTrophy = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (winTrophy == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view, so each constructor argument is non-null
      // at this point.
      return new SpinRoundResultBinding((ConstraintLayout) rootView, bottomGlow,
          evenoddResultBigBox, giftAmount, giftIcon, giftMinusSaperatorTv, giftRoundDetail, message,
          messageWin, resultCardName, roundYouWinMessage, topGlow, totalWinAmount, totalWinIcon,
          view1, view2, view3, view4, view5, view6, winAmount, winTrophy);
    }
    // getResourceName turns the numeric id into a readable package:type/name string for the
    // message. It would itself throw Resources.NotFoundException if the id were not a resource of
    // these Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
