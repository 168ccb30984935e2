/*
 * Keeps typed references to the views of the sh_ou_component layout, so callers reach each one
 * through a field instead of searching the view tree each time. inflate turns
 * R.layout.sh_ou_component into views, attaches the root to a parent if asked, and hands the root
 * to bind. bind looks up each required child by id in a fixed order, casts the root to
 * ConstraintLayout and passes everything to the constructor, which stores it in final fields. A
 * binding is created only when every listed id resolves; otherwise bind throws, naming the first
 * missing id. Apart from these fields, the binding holds no state.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.velravio.sglibrary.R;
import com.velravio.lorritec.components.SHKeypadContainer;
import com.velravio.lorritec.components.SgShWaveLoader;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Implements ViewBinding, whose only method here is getRoot. Everything else is a public final
 * field that callers read directly, so the binding never changes after construction, although the
 * views it points to can.
 */
public final class ShOuComponentBinding implements ViewBinding {

  /**
   * The top view of the layout. bind stores this same object in subParentBets, so both fields name
   * one view.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView amount;

  /**
   * First of four numbered TextView slots, amount1Selected to amount4Selected. Each comes from its
   * own numbered id, and the binding does not link them beyond that.
   */
  @NonNull
  public final TextView amount1Selected;

  @NonNull
  public final TextView amount2Selected;

  @NonNull
  public final TextView amount3Selected;

  @NonNull
  public final TextView amount4Selected;

  /**
   * Fields typed ConstraintLayout need the view with that id to be a ConstraintLayout or a
   * subclass. Otherwise the assignment in bind fails with ClassCastException instead of taking the
   * missing-id path.
   */
  @NonNull
  public final ConstraintLayout amountSelectLayout;

  @NonNull
  public final TextView betPlaceAmount;

  /**
   * Typed as plain View, so callers get only the View API. The layout can use any View class for
   * this id without a change here.
   */
  @NonNull
  public final View betPlaceView1;

  @NonNull
  public final View betPlaceView2;

  @NonNull
  public final View betPlaceView3;

  @NonNull
  public final View betPlaceView4;

  @NonNull
  public final TextView betText;

  /**
   * The bg and tv fields ending in Amt and Multi come in matching Max, Min, Minus and Plus sets.
   * Each is still a separate lookup, and nothing here ties a pair together.
   */
  @NonNull
  public final TextView bgMaxAmt;

  @NonNull
  public final TextView bgMaxMulti;

  @NonNull
  public final TextView bgMinAmt;

  @NonNull
  public final TextView bgMinMulti;

  @NonNull
  public final TextView bgMinusAmt;

  @NonNull
  public final TextView bgMinusMulti;

  @NonNull
  public final TextView bgPlusAmt;

  @NonNull
  public final TextView bgPlusMulti;

  @NonNull
  public final ConstraintLayout btnLayout;

  @NonNull
  public final Button btnOver;

  @NonNull
  public final Button btnUnder;

  @NonNull
  public final View centerView;

  /**
   * A Button. Since Button extends TextView, callers can set its text as well as handle clicks.
   */
  @NonNull
  public final Button closeButton;

  @NonNull
  public final TextView crossFbg;

  @NonNull
  public final ImageView crossFbgImage;

  @NonNull
  public final ImageView giftBox;

  /**
   * Group is a ConstraintLayout helper. Visibility set on it is applied to every view it
   * references in the layout, so changing one of these six Group fields can show or hide several
   * other fields at once.
   */
  @NonNull
  public final Group groupAmountTxt;

  @NonNull
  public final Group groupBetButtons;

  @NonNull
  public final Group groupBetText;

  @NonNull
  public final Group groupMultiTxt;

  @NonNull
  public final Group groupNumbers;

  @NonNull
  public final Group groupOverlayLayout;

  /**
   * Second set of four numbered TextViews. They match amount1Selected to amount4Selected by number
   * only.
   */
  @NonNull
  public final TextView hintAmount1Selected;

  @NonNull
  public final TextView hintAmount2Selected;

  @NonNull
  public final TextView hintAmount3Selected;

  @NonNull
  public final TextView hintAmount4Selected;

  @NonNull
  public final ConstraintLayout layoutAmount;

  @NonNull
  public final ConstraintLayout layoutMultiplier;

  @NonNull
  public final ConstraintLayout layoutTargetAmt;

  @NonNull
  public final ConstraintLayout layoutTargetMulti;

  /**
   * Each loader field is typed SgShWaveLoader. The view with that id must be an instance of that
   * class for bind to succeed.
   */
  @NonNull
  public final SgShWaveLoader loaderAmount;

  @NonNull
  public final SgShWaveLoader loaderMulti;

  @NonNull
  public final SgShWaveLoader loaderMultiplier;

  @NonNull
  public final SgShWaveLoader loaderOver;

  @NonNull
  public final SgShWaveLoader loaderUnder;

  @NonNull
  public final TextView lostLayout;

  /**
   * Bound like any other child. The binding only requires the view with this id to be an
   * SHKeypadContainer.
   */
  @NonNull
  public final SHKeypadContainer ouKeypad;

  @NonNull
  public final TextView over;

  @NonNull
  public final TextView overAmount;

  /**
   * A CardView, like underOverlayLayout. These two are the only CardView fields.
   */
  @NonNull
  public final CardView overOverlayLayout;

  @NonNull
  public final View overView;

  /**
   * overlayAmt1 to overlayAmt4 follow the same four-way numbering as the amount fields and are
   * looked up one by one.
   */
  @NonNull
  public final ConstraintLayout overlayAmt1;

  @NonNull
  public final ConstraintLayout overlayAmt2;

  @NonNull
  public final ConstraintLayout overlayAmt3;

  @NonNull
  public final ConstraintLayout overlayAmt4;

  @NonNull
  public final ConstraintLayout overlayLayoutAmount;

  @NonNull
  public final ConstraintLayout overlayLayoutMultiplier;

  @NonNull
  public final Button placeBetButton;

  @NonNull
  public final ConstraintLayout placeLayout;

  @NonNull
  public final ConstraintLayout placedBet;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Not found by id: bind assigns the root itself here, so this field and rootView hold the same
   * instance. Any change to which view should fill this field has to be made in bind, because no
   * search is done for it.
   */
  @NonNull
  public final ConstraintLayout subParentBets;

  @NonNull
  public final ImageView tickBtn;

  @NonNull
  public final TextView tvAmt;

  @NonNull
  public final TextView tvBetMulti;

  @NonNull
  public final TextView tvMaxAmt;

  @NonNull
  public final TextView tvMaxMulti;

  @NonNull
  public final TextView tvMinAmt;

  @NonNull
  public final TextView tvMinMulti;

  @NonNull
  public final TextView tvMinusAmt;

  @NonNull
  public final TextView tvMinusMulti;

  @NonNull
  public final TextView tvMulti;

  @NonNull
  public final TextView tvPlusAmt;

  @NonNull
  public final TextView tvPlusMulti;

  @NonNull
  public final TextView tvTargetAmt;

  /**
   * The over and under fields each have a button, an amount text, a CardView overlay, a plain view
   * and a loader. The two sets are bound independently.
   */
  @NonNull
  public final TextView under;

  @NonNull
  public final TextView underAmount;

  @NonNull
  public final CardView underOverlayLayout;

  @NonNull
  public final View underView;

  /**
   * Numbering starts at 2: view2 to view5 are plain Views from R.id.view_2 to R.id.view_5. No
   * view1 field exists.
   */
  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  @NonNull
  public final View view5;

  public ShOuComponentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView amount,
      @NonNull TextView amount1Selected, @NonNull TextView amount2Selected,
      @NonNull TextView amount3Selected, @NonNull TextView amount4Selected,
      @NonNull ConstraintLayout amountSelectLayout, @NonNull TextView betPlaceAmount,
      @NonNull View betPlaceView1, @NonNull View betPlaceView2, @NonNull View betPlaceView3,
      @NonNull View betPlaceView4, @NonNull TextView betText, @NonNull TextView bgMaxAmt,
      @NonNull TextView bgMaxMulti, @NonNull TextView bgMinAmt, @NonNull TextView bgMinMulti,
      @NonNull TextView bgMinusAmt, @NonNull TextView bgMinusMulti, @NonNull TextView bgPlusAmt,
      @NonNull TextView bgPlusMulti, @NonNull ConstraintLayout btnLayout,
      @NonNull Button btnOver, @NonNull Button btnUnder, @NonNull View centerView,
      @NonNull Button closeButton, @NonNull TextView crossFbg, @NonNull ImageView crossFbgImage,
      @NonNull ImageView giftBox, @NonNull Group groupAmountTxt, @NonNull Group groupBetButtons,
      @NonNull Group groupBetText, @NonNull Group groupMultiTxt, @NonNull Group groupNumbers,
      @NonNull Group groupOverlayLayout, @NonNull TextView hintAmount1Selected,
      @NonNull TextView hintAmount2Selected, @NonNull TextView hintAmount3Selected,
      @NonNull TextView hintAmount4Selected, @NonNull ConstraintLayout layoutAmount,
      @NonNull ConstraintLayout layoutMultiplier, @NonNull ConstraintLayout layoutTargetAmt,
      @NonNull ConstraintLayout layoutTargetMulti, @NonNull SgShWaveLoader loaderAmount,
      @NonNull SgShWaveLoader loaderMulti, @NonNull SgShWaveLoader loaderMultiplier,
      @NonNull SgShWaveLoader loaderOver, @NonNull SgShWaveLoader loaderUnder,
      @NonNull TextView lostLayout, @NonNull SHKeypadContainer ouKeypad, @NonNull TextView over,
      @NonNull TextView overAmount, @NonNull CardView overOverlayLayout, @NonNull View overView,
      @NonNull ConstraintLayout overlayAmt1, @NonNull ConstraintLayout overlayAmt2,
      @NonNull ConstraintLayout overlayAmt3, @NonNull ConstraintLayout overlayAmt4,
      @NonNull ConstraintLayout overlayLayoutAmount,
      @NonNull ConstraintLayout overlayLayoutMultiplier, @NonNull Button placeBetButton,
      @NonNull ConstraintLayout placeLayout, @NonNull ConstraintLayout placedBet,
      @NonNull ProgressBar progressBar, @NonNull ConstraintLayout subParentBets,
      @NonNull ImageView tickBtn, @NonNull TextView tvAmt, @NonNull TextView tvBetMulti,
      @NonNull TextView tvMaxAmt, @NonNull TextView tvMaxMulti, @NonNull TextView tvMinAmt,
      @NonNull TextView tvMinMulti, @NonNull TextView tvMinusAmt, @NonNull TextView tvMinusMulti,
      @NonNull TextView tvMulti, @NonNull TextView tvPlusAmt, @NonNull TextView tvPlusMulti,
      @NonNull TextView tvTargetAmt, @NonNull TextView under, @NonNull TextView underAmount,
      @NonNull CardView underOverlayLayout, @NonNull View underView, @NonNull View view2,
      @NonNull View view3, @NonNull View view4, @NonNull View view5) {
    // Plain assignments only. No listeners, text or visibility are set, so each view keeps the
    // state that inflation gave it.
    this.rootView = rootView;
    this.amount = amount;
    this.amount1Selected = amount1Selected;
    this.amount2Selected = amount2Selected;
    this.amount3Selected = amount3Selected;
    this.amount4Selected = amount4Selected;
    this.amountSelectLayout = amountSelectLayout;
    this.betPlaceAmount = betPlaceAmount;
    this.betPlaceView1 = betPlaceView1;
    this.betPlaceView2 = betPlaceView2;
    this.betPlaceView3 = betPlaceView3;
    this.betPlaceView4 = betPlaceView4;
    this.betText = betText;
    this.bgMaxAmt = bgMaxAmt;
    this.bgMaxMulti = bgMaxMulti;
    this.bgMinAmt = bgMinAmt;
    this.bgMinMulti = bgMinMulti;
    this.bgMinusAmt = bgMinusAmt;
    this.bgMinusMulti = bgMinusMulti;
    this.bgPlusAmt = bgPlusAmt;
    this.bgPlusMulti = bgPlusMulti;
    this.btnLayout = btnLayout;
    this.btnOver = btnOver;
    this.btnUnder = btnUnder;
    this.centerView = centerView;
    this.closeButton = closeButton;
    this.crossFbg = crossFbg;
    this.crossFbgImage = crossFbgImage;
    this.giftBox = giftBox;
    this.groupAmountTxt = groupAmountTxt;
    this.groupBetButtons = groupBetButtons;
    this.groupBetText = groupBetText;
    this.groupMultiTxt = groupMultiTxt;
    this.groupNumbers = groupNumbers;
    this.groupOverlayLayout = groupOverlayLayout;
    this.hintAmount1Selected = hintAmount1Selected;
    this.hintAmount2Selected = hintAmount2Selected;
    this.hintAmount3Selected = hintAmount3Selected;
    this.hintAmount4Selected = hintAmount4Selected;
    this.layoutAmount = layoutAmount;
    this.layoutMultiplier = layoutMultiplier;
    this.layoutTargetAmt = layoutTargetAmt;
    this.layoutTargetMulti = layoutTargetMulti;
    this.loaderAmount = loaderAmount;
    this.loaderMulti = loaderMulti;
    this.loaderMultiplier = loaderMultiplier;
    this.loaderOver = loaderOver;
    this.loaderUnder = loaderUnder;
    this.lostLayout = lostLayout;
    this.ouKeypad = ouKeypad;
    this.over = over;
    this.overAmount = overAmount;
    this.overOverlayLayout = overOverlayLayout;
    this.overView = overView;
    this.overlayAmt1 = overlayAmt1;
    this.overlayAmt2 = overlayAmt2;
    this.overlayAmt3 = overlayAmt3;
    this.overlayAmt4 = overlayAmt4;
    this.overlayLayoutAmount = overlayLayoutAmount;
    this.overlayLayoutMultiplier = overlayLayoutMultiplier;
    this.placeBetButton = placeBetButton;
    this.placeLayout = placeLayout;
    this.placedBet = placedBet;
    this.progressBar = progressBar;
    this.subParentBets = subParentBets;
    this.tickBtn = tickBtn;
    this.tvAmt = tvAmt;
    this.tvBetMulti = tvBetMulti;
    this.tvMaxAmt = tvMaxAmt;
    this.tvMaxMulti = tvMaxMulti;
    this.tvMinAmt = tvMinAmt;
    this.tvMinMulti = tvMinMulti;
    this.tvMinusAmt = tvMinusAmt;
    this.tvMinusMulti = tvMinusMulti;
    this.tvMulti = tvMulti;
    this.tvPlusAmt = tvPlusAmt;
    this.tvPlusMulti = tvPlusMulti;
    this.tvTargetAmt = tvTargetAmt;
    this.under = under;
    this.underAmount = underAmount;
    this.underOverlayLayout = underOverlayLayout;
    this.underView = underView;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
  }

  /**
   * Returns the root passed to the constructor. For a binding made by bind, this is the view given
   * to bind and the same object as subParentBets.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach. With a null parent, LayoutInflater ignores the
   * layout_ attributes of the layout's root, so a caller who adds the root somewhere later must
   * give it layout params.
   */
  @NonNull
  public static ShOuComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, then binds it. parent may be null only when attachToParent is false,
   * because attaching calls parent.addView.
   */
  @NonNull
  public static ShOuComponentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, even when the caller asks to attach. That way inflate
    // returns the layout's own root rather than the parent. parent is still passed so that
    // LayoutParams suited to it are built for the root.
    View root = inflater.inflate(R.layout.sh_ou_component, parent, false);
    // Attaching is done by hand after inflation. The root joins parent with the LayoutParams
    // produced from parent during inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach. If an id is missing, the root has already been added to parent
    // when the NullPointerException is thrown.
    return bind(root);
  }

  /**
   * Accepts any view inflated from this layout. rootView must be a ConstraintLayout because it is
   * cast in two places below. Only views below the root are searched by id.
   */
  @NonNull
  public static ShOuComponentBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing ends the block and is reported below.
    int id;
    // The labelled block gives a single exit. Each failed lookup breaks out, skips the return
    // statement and reaches the error path below with id still holding the id that failed.
    // Example: if bet_text is missing, the 11 lookups before it succeed, id equals R.id.bet_text,
    // and no later id is ever searched.
    missingId: {
      // id is set before each lookup, not after. Otherwise the error path would report the name of
      // the previous, successful view.
      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      // Lookups run in this fixed order. When several ids are missing, only the earliest one in
      // this sequence is reported, and once it is restored the next run stops at the following
      // missing id.
      id = R.id.amount1_selected;
      TextView amount1Selected = ViewBindings.findChildViewById(rootView, id);
      if (amount1Selected == null) {
        break missingId;
      }

      id = R.id.amount2_selected;
      TextView amount2Selected = ViewBindings.findChildViewById(rootView, id);
      if (amount2Selected == null) {
        break missingId;
      }

      id = R.id.amount3_selected;
      TextView amount3Selected = ViewBindings.findChildViewById(rootView, id);
      if (amount3Selected == null) {
        break missingId;
      }

      id = R.id.amount4_selected;
      TextView amount4Selected = ViewBindings.findChildViewById(rootView, id);
      if (amount4Selected == null) {
        break missingId;
      }

      id = R.id.amount_select_layout;
      ConstraintLayout amountSelectLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountSelectLayout == null) {
        break missingId;
      }

      id = R.id.bet_place_amount;
      TextView betPlaceAmount = ViewBindings.findChildViewById(rootView, id);
      if (betPlaceAmount == null) {
        break missingId;
      }

      id = R.id.bet_place_view_1;
      View betPlaceView1 = ViewBindings.findChildViewById(rootView, id);
      if (betPlaceView1 == null) {
        break missingId;
      }

      id = R.id.bet_place_view_2;
      View betPlaceView2 = ViewBindings.findChildViewById(rootView, id);
      if (betPlaceView2 == null) {
        break missingId;
      }

      id = R.id.bet_place_view_3;
      View betPlaceView3 = ViewBindings.findChildViewById(rootView, id);
      if (betPlaceView3 == null) {
        break missingId;
      }

      id = R.id.bet_place_view_4;
      View betPlaceView4 = ViewBindings.findChildViewById(rootView, id);
      if (betPlaceView4 == null) {
        break missingId;
      }

      id = R.id.bet_text;
      TextView betText = ViewBindings.findChildViewById(rootView, id);
      if (betText == null) {
        break missingId;
      }

      id = R.id.bg_max_amt;
      TextView bgMaxAmt = ViewBindings.findChildViewById(rootView, id);
      if (bgMaxAmt == null) {
        break missingId;
      }

      id = R.id.bg_max_multi;
      TextView bgMaxMulti = ViewBindings.findChildViewById(rootView, id);
      if (bgMaxMulti == null) {
        break missingId;
      }

      id = R.id.bg_min_amt;
      TextView bgMinAmt = ViewBindings.findChildViewById(rootView, id);
      if (bgMinAmt == null) {
        break missingId;
      }

      id = R.id.bg_min_multi;
      TextView bgMinMulti = ViewBindings.findChildViewById(rootView, id);
      if (bgMinMulti == null) {
        break missingId;
      }

      id = R.id.bg_minus_amt;
      TextView bgMinusAmt = ViewBindings.findChildViewById(rootView, id);
      if (bgMinusAmt == null) {
        break missingId;
      }

      id = R.id.bg_minus_multi;
      TextView bgMinusMulti = ViewBindings.findChildViewById(rootView, id);
      if (bgMinusMulti == null) {
        break missingId;
      }

      id = R.id.bg_plus_amt;
      TextView bgPlusAmt = ViewBindings.findChildViewById(rootView, id);
      if (bgPlusAmt == null) {
        break missingId;
      }

      id = R.id.bg_plus_multi;
      TextView bgPlusMulti = ViewBindings.findChildViewById(rootView, id);
      if (bgPlusMulti == null) {
        break missingId;
      }

      id = R.id.btn_layout;
      ConstraintLayout btnLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnLayout == null) {
        break missingId;
      }

      id = R.id.btn_over;
      Button btnOver = ViewBindings.findChildViewById(rootView, id);
      if (btnOver == null) {
        break missingId;
      }

      id = R.id.btn_under;
      Button btnUnder = ViewBindings.findChildViewById(rootView, id);
      if (btnUnder == null) {
        break missingId;
      }

      id = R.id.center_view;
      View centerView = ViewBindings.findChildViewById(rootView, id);
      if (centerView == null) {
        break missingId;
      }

      id = R.id.close_button;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.cross_fbg;
      TextView crossFbg = ViewBindings.findChildViewById(rootView, id);
      if (crossFbg == null) {
        break missingId;
      }

      id = R.id.cross_fbg_image;
      ImageView crossFbgImage = ViewBindings.findChildViewById(rootView, id);
      if (crossFbgImage == null) {
        break missingId;
      }

      id = R.id.gift_box;
      ImageView giftBox = ViewBindings.findChildViewById(rootView, id);
      if (giftBox == null) {
        break missingId;
      }

      // A Group found here is the helper object itself, not the views it references. Those views
      // are bound separately through their own ids.
      id = R.id.group_amount_txt;
      Group groupAmountTxt = ViewBindings.findChildViewById(rootView, id);
      if (groupAmountTxt == null) {
        break missingId;
      }

      id = R.id.group_bet_buttons;
      Group groupBetButtons = ViewBindings.findChildViewById(rootView, id);
      if (groupBetButtons == null) {
        break missingId;
      }

      id = R.id.group_bet_text;
      Group groupBetText = ViewBindings.findChildViewById(rootView, id);
      if (groupBetText == null) {
        break missingId;
      }

      id = R.id.group_multi_txt;
      Group groupMultiTxt = ViewBindings.findChildViewById(rootView, id);
      if (groupMultiTxt == null) {
        break missingId;
      }

      id = R.id.group_numbers;
      Group groupNumbers = ViewBindings.findChildViewById(rootView, id);
      if (groupNumbers == null) {
        break missingId;
      }

      id = R.id.group_overlay_layout;
      Group groupOverlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupOverlayLayout == null) {
        break missingId;
      }

      id = R.id.hint_amount1_selected;
      TextView hintAmount1Selected = ViewBindings.findChildViewById(rootView, id);
      if (hintAmount1Selected == null) {
        break missingId;
      }

      id = R.id.hint_amount2_selected;
      TextView hintAmount2Selected = ViewBindings.findChildViewById(rootView, id);
      if (hintAmount2Selected == null) {
        break missingId;
      }

      id = R.id.hint_amount3_selected;
      TextView hintAmount3Selected = ViewBindings.findChildViewById(rootView, id);
      if (hintAmount3Selected == null) {
        break missingId;
      }

      id = R.id.hint_amount4_selected;
      TextView hintAmount4Selected = ViewBindings.findChildViewById(rootView, id);
      if (hintAmount4Selected == null) {
        break missingId;
      }

      id = R.id.layout_amount;
      ConstraintLayout layoutAmount = ViewBindings.findChildViewById(rootView, id);
      if (layoutAmount == null) {
        break missingId;
      }

      id = R.id.layout_multiplier;
      ConstraintLayout layoutMultiplier = ViewBindings.findChildViewById(rootView, id);
      if (layoutMultiplier == null) {
        break missingId;
      }

      id = R.id.layout_target_amt;
      ConstraintLayout layoutTargetAmt = ViewBindings.findChildViewById(rootView, id);
      if (layoutTargetAmt == null) {
        break missingId;
      }

      id = R.id.layout_target_multi;
      ConstraintLayout layoutTargetMulti = ViewBindings.findChildViewById(rootView, id);
      if (layoutTargetMulti == null) {
        break missingId;
      }

      // A view of another class under this id returns non-null, so the null check passes. The
      // assignment to the SgShWaveLoader local then throws ClassCastException.
      id = R.id.loader_amount;
      SgShWaveLoader loaderAmount = ViewBindings.findChildViewById(rootView, id);
      if (loaderAmount == null) {
        break missingId;
      }

      id = R.id.loader_multi;
      SgShWaveLoader loaderMulti = ViewBindings.findChildViewById(rootView, id);
      if (loaderMulti == null) {
        break missingId;
      }

      id = R.id.loader_multiplier;
      SgShWaveLoader loaderMultiplier = ViewBindings.findChildViewById(rootView, id);
      if (loaderMultiplier == null) {
        break missingId;
      }

      id = R.id.loader_over;
      SgShWaveLoader loaderOver = ViewBindings.findChildViewById(rootView, id);
      if (loaderOver == null) {
        break missingId;
      }

      id = R.id.loader_under;
      SgShWaveLoader loaderUnder = ViewBindings.findChildViewById(rootView, id);
      if (loaderUnder == null) {
        break missingId;
      }

      id = R.id.lost_layout;
      TextView lostLayout = ViewBindings.findChildViewById(rootView, id);
      if (lostLayout == null) {
        break missingId;
      }

      id = R.id.ou_keypad;
      // Only presence and type are checked. Nothing here connects the keypad to the text fields
      // bound around it.
      SHKeypadContainer ouKeypad = ViewBindings.findChildViewById(rootView, id);
      if (ouKeypad == null) {
        break missingId;
      }

      id = R.id.over;
      TextView over = ViewBindings.findChildViewById(rootView, id);
      if (over == null) {
        break missingId;
      }

      id = R.id.over_amount;
      TextView overAmount = ViewBindings.findChildViewById(rootView, id);
      if (overAmount == null) {
        break missingId;
      }

      id = R.id.over_overlay_layout;
      CardView overOverlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (overOverlayLayout == null) {
        break missingId;
      }

      id = R.id.over_view;
      View overView = ViewBindings.findChildViewById(rootView, id);
      if (overView == null) {
        break missingId;
      }

      id = R.id.overlay_amt_1;
      ConstraintLayout overlayAmt1 = ViewBindings.findChildViewById(rootView, id);
      if (overlayAmt1 == null) {
        break missingId;
      }

      id = R.id.overlay_amt_2;
      ConstraintLayout overlayAmt2 = ViewBindings.findChildViewById(rootView, id);
      if (overlayAmt2 == null) {
        break missingId;
      }

      id = R.id.overlay_amt_3;
      ConstraintLayout overlayAmt3 = ViewBindings.findChildViewById(rootView, id);
      if (overlayAmt3 == null) {
        break missingId;
      }

      id = R.id.overlay_amt_4;
      ConstraintLayout overlayAmt4 = ViewBindings.findChildViewById(rootView, id);
      if (overlayAmt4 == null) {
        break missingId;
      }

      id = R.id.overlay_layout_amount;
      ConstraintLayout overlayLayoutAmount = ViewBindings.findChildViewById(rootView, id);
      if (overlayLayoutAmount == null) {
        break missingId;
      }

      id = R.id.overlay_layout_multiplier;
      ConstraintLayout overlayLayoutMultiplier = ViewBindings.findChildViewById(rootView, id);
      if (overlayLayoutMultiplier == null) {
        break missingId;
      }

      id = R.id.place_bet_button;
      Button placeBetButton = ViewBindings.findChildViewById(rootView, id);
      if (placeBetButton == null) {
        break missingId;
      }

      id = R.id.place_layout;
      ConstraintLayout placeLayout = ViewBindings.findChildViewById(rootView, id);
      if (placeLayout == null) {
        break missingId;
      }

      id = R.id.placed_bet;
      ConstraintLayout placedBet = ViewBindings.findChildViewById(rootView, id);
      if (placedBet == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // This cast needs the root to be a ConstraintLayout. It runs only after every lookup above
      // has succeeded, so a missing id earlier in the order is reported before a wrong root type.
      ConstraintLayout subParentBets = (ConstraintLayout) rootView;

      id = R.id.tick_btn;
      ImageView tickBtn = ViewBindings.findChildViewById(rootView, id);
      if (tickBtn == null) {
        break missingId;
      }

      id = R.id.tv_amt;
      TextView tvAmt = ViewBindings.findChildViewById(rootView, id);
      if (tvAmt == null) {
        break missingId;
      }

      id = R.id.tv_bet_multi;
      TextView tvBetMulti = ViewBindings.findChildViewById(rootView, id);
      if (tvBetMulti == null) {
        break missingId;
      }

      id = R.id.tv_max_amt;
      TextView tvMaxAmt = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxAmt == null) {
        break missingId;
      }

      id = R.id.tv_max_multi;
      TextView tvMaxMulti = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxMulti == null) {
        break missingId;
      }

      id = R.id.tv_min_amt;
      TextView tvMinAmt = ViewBindings.findChildViewById(rootView, id);
      if (tvMinAmt == null) {
        break missingId;
      }

      id = R.id.tv_min_multi;
      TextView tvMinMulti = ViewBindings.findChildViewById(rootView, id);
      if (tvMinMulti == null) {
        break missingId;
      }

      // The id keeps its mixed case, so the layout's id must match R.id.tv_minus_Amt exactly. A
      // lookup by tv_minus_amt would be a different, absent resource.
      id = R.id.tv_minus_Amt;
      TextView tvMinusAmt = ViewBindings.findChildViewById(rootView, id);
      if (tvMinusAmt == null) {
        break missingId;
      }

      id = R.id.tv_minus_multi;
      TextView tvMinusMulti = ViewBindings.findChildViewById(rootView, id);
      if (tvMinusMulti == null) {
        break missingId;
      }

      id = R.id.tv_multi;
      TextView tvMulti = ViewBindings.findChildViewById(rootView, id);
      if (tvMulti == null) {
        break missingId;
      }

      id = R.id.tv_plus_amt;
      TextView tvPlusAmt = ViewBindings.findChildViewById(rootView, id);
      if (tvPlusAmt == null) {
        break missingId;
      }

      id = R.id.tv_plus_multi;
      TextView tvPlusMulti = ViewBindings.findChildViewById(rootView, id);
      if (tvPlusMulti == null) {
        break missingId;
      }

      // Same exact-case match as above: the layout must use tv_target_Amt with the capital A.
      id = R.id.tv_target_Amt;
      TextView tvTargetAmt = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetAmt == null) {
        break missingId;
      }

      id = R.id.under;
      TextView under = ViewBindings.findChildViewById(rootView, id);
      if (under == null) {
        break missingId;
      }

      id = R.id.under_amount;
      TextView underAmount = ViewBindings.findChildViewById(rootView, id);
      if (underAmount == null) {
        break missingId;
      }

      id = R.id.under_overlay_layout;
      CardView underOverlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (underOverlayLayout == null) {
        break missingId;
      }

      id = R.id.under_view;
      View underView = ViewBindings.findChildViewById(rootView, id);
      if (underView == null) {
        break missingId;
      }

      id = R.id.view_2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view_3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view_4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      id = R.id.view_5;
      View view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      // Reached only when every lookup found a view. The arguments follow the constructor's
      // parameter order exactly. The root is cast again here, which cannot fail because the same
      // cast for subParentBets already passed.
      return new ShOuComponentBinding((ConstraintLayout) rootView, amount, amount1Selected,
          amount2Selected, amount3Selected, amount4Selected, amountSelectLayout, betPlaceAmount,
          betPlaceView1, betPlaceView2, betPlaceView3, betPlaceView4, betText, bgMaxAmt,
          bgMaxMulti, bgMinAmt, bgMinMulti, bgMinusAmt, bgMinusMulti, bgPlusAmt, bgPlusMulti,
          btnLayout, btnOver, btnUnder, centerView, closeButton, crossFbg, crossFbgImage, giftBox,
          groupAmountTxt, groupBetButtons, groupBetText, groupMultiTxt, groupNumbers,
          groupOverlayLayout, hintAmount1Selected, hintAmount2Selected, hintAmount3Selected,
          hintAmount4Selected, layoutAmount, layoutMultiplier, layoutTargetAmt, layoutTargetMulti,
          loaderAmount, loaderMulti, loaderMultiplier, loaderOver, loaderUnder, lostLayout, ouKeypad,
          over, overAmount, overOverlayLayout, overView, overlayAmt1, overlayAmt2, overlayAmt3,
          overlayAmt4, overlayLayoutAmount, overlayLayoutMultiplier, placeBetButton, placeLayout,
          placedBet, progressBar, subParentBets, tickBtn, tvAmt, tvBetMulti, tvMaxAmt,
          tvMaxMulti, tvMinAmt, tvMinMulti, tvMinusAmt, tvMinusMulti, tvMulti, tvPlusAmt,
          tvPlusMulti, tvTargetAmt, under, underAmount, underOverlayLayout, underView, view2,
          view3, view4, view5);
    }
    // Runs only after a break. getResourceName turns the numeric id into its full
    // package:type/entry name, so the message shows the id as written in the layout rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as NullPointerException. Callers that guard bind or inflate must
    // catch that type, and no partly filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
