/*
 * Holds typed references to the views of the evenodd_round_result layout, whose root is a
 * ConstraintLayout. The inflate overloads create the tree and pass its root to bind. bind finds
 * each required child by id and stops at the first absent one with a NullPointerException carrying
 * that id's resource name. Otherwise it hands the root and all children to the constructor. Fields
 * are final, so an instance keeps pointing at the same views.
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
import androidx.constraintlayout.widget.Guideline;

import com.velravio.sglibrary.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Implements ViewBinding so callers that only know the interface can still obtain the root through
 * getRoot.
 */
public final class EvenoddRoundResultBinding implements ViewBinding {
  /**
   * Filled by casting the view passed to bind, so a tree whose root is not a ConstraintLayout
   * fails with ClassCastException once every child is found.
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
  public final Guideline guideline;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView messageWin;

  @NonNull
  public final ConstraintLayout numberLayout;

  @NonNull
  public final TextView resultCardName;

  @NonNull
  public final ConstraintLayout roundYouWinMessage;

  /**
   * Declared as plain View, so any view class with the id space is accepted without a cast.
   */
  @NonNull
  public final View space;

  @NonNull
  public final AppCompatImageView topGlow;

  @NonNull
  public final TextView total;

  @NonNull
  public final ConstraintLayout totalBg;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final TextView totalWinAmount;

  @NonNull
  public final AppCompatImageView totalWinIcon;

  /**
   * view4 and view5 are image views and view6 is a TextView; each is bound to the id of the same
   * name.
   */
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

  public EvenoddRoundResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView bottomGlow, @NonNull ConstraintLayout evenoddResultBigBox,
      @NonNull TextView giftAmount, @NonNull AppCompatImageView giftIcon,
      @NonNull TextView giftMinusSaperatorTv, @NonNull ConstraintLayout giftRoundDetail,
      @NonNull Guideline guideline, @NonNull TextView message, @NonNull TextView messageWin,
      @NonNull ConstraintLayout numberLayout, @NonNull TextView resultCardName,
      @NonNull ConstraintLayout roundYouWinMessage, @NonNull View space,
      @NonNull AppCompatImageView topGlow, @NonNull TextView total,
      @NonNull ConstraintLayout totalBg, @NonNull TextView totalText,
      @NonNull TextView totalWinAmount, @NonNull AppCompatImageView totalWinIcon,
      @NonNull AppCompatImageView view4, @NonNull AppCompatImageView view5,
      @NonNull TextView view6, @NonNull TextView winAmount, @NonNull AppCompatImageView winTrophy) {
    this.rootView = rootView;
    this.bottomGlow = bottomGlow;
    this.evenoddResultBigBox = evenoddResultBigBox;
    this.giftAmount = giftAmount;
    this.giftIcon = giftIcon;
    this.giftMinusSaperatorTv = giftMinusSaperatorTv;
    this.giftRoundDetail = giftRoundDetail;
    this.guideline = guideline;
    this.message = message;
    this.messageWin = messageWin;
    this.numberLayout = numberLayout;
    this.resultCardName = resultCardName;
    this.roundYouWinMessage = roundYouWinMessage;
    this.space = space;
    this.topGlow = topGlow;
    this.total = total;
    this.totalBg = totalBg;
    this.totalText = totalText;
    this.totalWinAmount = totalWinAmount;
    this.totalWinIcon = totalWinIcon;
    this.view4 = view4;
    this.view5 = view5;
    this.view6 = view6;
    this.winAmount = winAmount;
    this.winTrophy = winTrophy;
  }

  /**
   * Returns the stored root, the same object bind received when the instance came from bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root's layout attributes get no parent-specific LayoutParams and
   * nothing is attached; the caller adds getRoot to a container.
   */
  @NonNull
  public static EvenoddRoundResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a parent, the root's layout params come from that parent's type; it is added to the
   * parent only when attachToParent is true.
   */
  @NonNull
  public static EvenoddRoundResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching on its own, so attaching happens only in the
    // explicit step below.
    View root = inflater.inflate(R.layout.evenodd_round_result, parent, false);
    // A true flag with a null parent fails here, because addView is called on parent directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding follows any attaching, so a missing child throws with the root already added to
    // parent.
    return bind(root);
  }

  /**
   * Accepts any inflated tree with a ConstraintLayout root and every listed id beneath it. For
   * example, a tree missing both total and winAmount stops at total, the earlier of the two in
   * lookup order.
   */
  @NonNull
  public static EvenoddRoundResultBinding bind(@NonNull View rootView) {
    // Looks up every required child in turn; the first missing one leaves the block with its id.
    int id;
    // break leaves this block and skips the return, landing on the throw below.
    missingId: {
      // id is updated before each lookup so that, at any break, it names the view that was
      // missing.
      id = R.id.bottom_glow;
      // findChildViewById looks among rootView's descendants, not at rootView itself. A view found
      // under this id but of another class throws ClassCastException rather than the missing-view
      // error.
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

      // R.id.guideline is a single constant in this library's R class, so this binding and the
      // game fragment binding look up the same id, each within its own tree.
      id = R.id.guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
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

      id = R.id.number_layout;
      ConstraintLayout numberLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (numberLayout == null) {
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

      id = R.id.space;
      // No cast is applied, so only a missing view, never a wrong type, can fail this lookup.
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.top_glow;
      AppCompatImageView topGlow = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (topGlow == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      id = R.id.total_bg;
      ConstraintLayout totalBg = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (totalBg == null) {
        break missingId;
      }

      id = R.id.total_text;
      TextView totalText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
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

      // Reached only after every lookup succeeded, and the root cast happens only here. Arguments
      // follow the constructor's parameter order; many share a type, so a swapped pair would
      // compile yet bind the wrong views.
      return new EvenoddRoundResultBinding((ConstraintLayout) rootView, bottomGlow,
          evenoddResultBigBox, giftAmount, giftIcon, giftMinusSaperatorTv, giftRoundDetail, guideline,
          message, messageWin, numberLayout, resultCardName, roundYouWinMessage, space, topGlow,
          total, totalBg, totalText, totalWinAmount, totalWinIcon, view4, view5, view6, winAmount,
          winTrophy);
    }
    // getResourceName converts the numeric id into its package:type/entry name and throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is named; later missing ids are never checked once the block is
    // left.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
