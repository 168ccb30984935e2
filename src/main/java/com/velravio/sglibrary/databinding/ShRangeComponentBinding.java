/*
 * Turns an inflated, card-rooted view tree into one object holding a typed, final reference to
 * each listed child view, so callers reach those views without repeating id lookups. Data flows
 * one way. inflate builds the tree from the sh_range_component layout, optionally attaches it to a
 * parent, and hands the root to bind. bind resolves every child id in a fixed order, and only when
 * all are found does it pass them to the constructor, which just stores them. The first id that
 * cannot be found ends binding with a NullPointerException naming that id's resource, so no partly
 * filled instance ever exists.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velravio.rush.components.SgRushWaveLoader;
import com.velravio.sglibrary.R;
import com.velravio.lorritec.components.SHKeypadContainer;

/**
 * Implementing ViewBinding lets generic code call getRoot without knowing this concrete type; the
 * class is final and every field is final, so the set of views an instance points to is fixed once
 * bind returns.
 */
public final class ShRangeComponentBinding implements ViewBinding {
  /**
   * This is the view bind receives, not a looked-up child; bind casts it to CardView, so the
   * layout's outermost element has to be a CardView for binding to succeed.
   */
  @NonNull
  public final CardView rootView;

  /**
   * The field keeps the capital letter from its id MmnRange_Loader_multi; together with
   * maxRangeLoaderMulti it is one of two SgRushWaveLoader references, and bind requires both ids
   * to be present.
   */
  @NonNull
  public final SgRushWaveLoader MmnRangeLoaderMulti;

  @NonNull
  public final TextView amount;

  /**
   * amount1Selected through amount4Selected and hintAmount1Selected through hintAmount4Selected
   * are separate TextView fields with matching number suffixes; nothing here groups them by index,
   * so code that treats them as a series must list them itself.
   */
  @NonNull
  public final TextView amount1Selected;

  @NonNull
  public final TextView amount2Selected;

  @NonNull
  public final TextView amount3Selected;

  @NonNull
  public final TextView amount4Selected;

  @NonNull
  public final ConstraintLayout amountSelectLayoutRange;

  @NonNull
  public final TextView bet;

  @NonNull
  public final TextView betAmount;

  /**
   * A second CardView besides rootView; unlike rootView it is found by id among the root's
   * descendants, so it must carry the bet_overlay_layout id in the layout.
   */
  @NonNull
  public final CardView betOverlayLayout;

  @NonNull
  public final TextView betPlaceAmount;

  @NonNull
  public final ConstraintLayout betPlaceLayoutRange;

  /**
   * betPlaceView1 through betPlaceView4 and view2 through view5 are typed as plain View, so bind
   * accepts any view class under those ids and callers get only View methods without a further
   * cast.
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
  public final ConstraintLayout betPlacedLayout;

  @NonNull
  public final TextView betText;

  @NonNull
  public final TextView bgMaxAmt;

  @NonNull
  public final TextView bgMaxRangeMulti;

  @NonNull
  public final TextView bgMinAmt;

  @NonNull
  public final TextView bgMinRangeMulti;

  @NonNull
  public final TextView bgMinusAmtRange;

  @NonNull
  public final TextView bgPlusAmt;

  @NonNull
  public final TextView bgPlusMaxRangeMulti;

  @NonNull
  public final TextView bgPlusMinRangeMulti;

  /**
   * btnBet, closeButton and placeBetButton are the three Button references; each comes from its
   * own id, so the layout must declare all three even if a screen uses only some.
   */
  @NonNull
  public final Button btnBet;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final TextView crossFbg;

  @NonNull
  public final ImageView crossFbgImage;

  @NonNull
  public final ImageView giftBox;

  @NonNull
  public final TextView hintAmount1Selected;

  @NonNull
  public final TextView hintAmount2Selected;

  @NonNull
  public final TextView hintAmount3Selected;

  @NonNull
  public final TextView hintAmount4Selected;

  @NonNull
  public final ConstraintLayout layoutAmountRange;

  @NonNull
  public final ConstraintLayout layoutMultiRangeEnd;

  @NonNull
  public final ConstraintLayout layoutMultiRangeStart;

  @NonNull
  public final ConstraintLayout layoutMultiplierRange;

  @NonNull
  public final ConstraintLayout layoutTargetAmt;

  @NonNull
  public final ConstraintLayout layoutTargetMultiEnd;

  @NonNull
  public final ConstraintLayout layoutTargetMultiStart;

  @NonNull
  public final TextView lostLayout;

  @NonNull
  public final SgRushWaveLoader maxRangeLoaderMulti;

  @NonNull
  public final Button placeBetButton;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Declared as SHKeypadContainer, so the view under range_keypad must be that class or a
   * subclass; any other class makes the assignment in bind throw ClassCastException instead of the
   * missing-view exception.
   */
  @NonNull
  public final SHKeypadContainer rangeKeypad;

  @NonNull
  public final TextView rangeStartText;

  @NonNull
  public final ConstraintLayout subParentBets;

  @NonNull
  public final ImageView tickBtn;

  @NonNull
  public final TextView tvAmt;

  @NonNull
  public final TextView tvBetMaxRangeMulti;

  @NonNull
  public final TextView tvMaxAmt;

  @NonNull
  public final TextView tvMaxMulti;

  @NonNull
  public final TextView tvMaxRangeMulti;

  @NonNull
  public final TextView tvMinAmt;

  @NonNull
  public final TextView tvMinMulti;

  @NonNull
  public final TextView tvMinRangeMulti;

  @NonNull
  public final TextView tvMinusAmt;

  @NonNull
  public final TextView tvPlusAmt;

  @NonNull
  public final TextView tvPlusMaxRangeMulti;

  @NonNull
  public final TextView tvPlusMinRangeMulti;

  @NonNull
  public final TextView tvTargetAmt;

  /**
   * The numbering of these generic views starts at 2 and is unrelated to the betPlaceView1 to
   * betPlaceView4 set, which uses the separate bet_place_view ids.
   */
  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  @NonNull
  public final View view5;

  public ShRangeComponentBinding(@NonNull CardView rootView,
      @NonNull SgRushWaveLoader MmnRangeLoaderMulti, @NonNull TextView amount,
      @NonNull TextView amount1Selected, @NonNull TextView amount2Selected,
      @NonNull TextView amount3Selected, @NonNull TextView amount4Selected,
      @NonNull ConstraintLayout amountSelectLayoutRange, @NonNull TextView bet,
      @NonNull TextView betAmount, @NonNull CardView betOverlayLayout,
      @NonNull TextView betPlaceAmount, @NonNull ConstraintLayout betPlaceLayoutRange,
      @NonNull View betPlaceView1, @NonNull View betPlaceView2, @NonNull View betPlaceView3,
      @NonNull View betPlaceView4, @NonNull ConstraintLayout betPlacedLayout,
      @NonNull TextView betText, @NonNull TextView bgMaxAmt, @NonNull TextView bgMaxRangeMulti,
      @NonNull TextView bgMinAmt, @NonNull TextView bgMinRangeMulti,
      @NonNull TextView bgMinusAmtRange, @NonNull TextView bgPlusAmt,
      @NonNull TextView bgPlusMaxRangeMulti, @NonNull TextView bgPlusMinRangeMulti,
      @NonNull Button btnBet, @NonNull Button closeButton, @NonNull TextView crossFbg,
      @NonNull ImageView crossFbgImage, @NonNull ImageView giftBox,
      @NonNull TextView hintAmount1Selected, @NonNull TextView hintAmount2Selected,
      @NonNull TextView hintAmount3Selected, @NonNull TextView hintAmount4Selected,
      @NonNull ConstraintLayout layoutAmountRange, @NonNull ConstraintLayout layoutMultiRangeEnd,
      @NonNull ConstraintLayout layoutMultiRangeStart,
      @NonNull ConstraintLayout layoutMultiplierRange, @NonNull ConstraintLayout layoutTargetAmt,
      @NonNull ConstraintLayout layoutTargetMultiEnd,
      @NonNull ConstraintLayout layoutTargetMultiStart, @NonNull TextView lostLayout,
      @NonNull SgRushWaveLoader maxRangeLoaderMulti, @NonNull Button placeBetButton,
      @NonNull ProgressBar progressBar, @NonNull SHKeypadContainer rangeKeypad,
      @NonNull TextView rangeStartText, @NonNull ConstraintLayout subParentBets,
      @NonNull ImageView tickBtn, @NonNull TextView tvAmt, @NonNull TextView tvBetMaxRangeMulti,
      @NonNull TextView tvMaxAmt, @NonNull TextView tvMaxMulti, @NonNull TextView tvMaxRangeMulti,
      @NonNull TextView tvMinAmt, @NonNull TextView tvMinMulti, @NonNull TextView tvMinRangeMulti,
      @NonNull TextView tvMinusAmt, @NonNull TextView tvPlusAmt,
      @NonNull TextView tvPlusMaxRangeMulti, @NonNull TextView tvPlusMinRangeMulti,
      @NonNull TextView tvTargetAmt, @NonNull View view2, @NonNull View view3, @NonNull View view4,
      @NonNull View view5) {
    this.rootView = rootView;
    this.MmnRangeLoaderMulti = MmnRangeLoaderMulti;
    this.amount = amount;
    this.amount1Selected = amount1Selected;
    this.amount2Selected = amount2Selected;
    this.amount3Selected = amount3Selected;
    this.amount4Selected = amount4Selected;
    this.amountSelectLayoutRange = amountSelectLayoutRange;
    this.bet = bet;
    this.betAmount = betAmount;
    this.betOverlayLayout = betOverlayLayout;
    this.betPlaceAmount = betPlaceAmount;
    this.betPlaceLayoutRange = betPlaceLayoutRange;
    this.betPlaceView1 = betPlaceView1;
    this.betPlaceView2 = betPlaceView2;
    this.betPlaceView3 = betPlaceView3;
    this.betPlaceView4 = betPlaceView4;
    this.betPlacedLayout = betPlacedLayout;
    this.betText = betText;
    this.bgMaxAmt = bgMaxAmt;
    this.bgMaxRangeMulti = bgMaxRangeMulti;
    this.bgMinAmt = bgMinAmt;
    this.bgMinRangeMulti = bgMinRangeMulti;
    this.bgMinusAmtRange = bgMinusAmtRange;
    this.bgPlusAmt = bgPlusAmt;
    this.bgPlusMaxRangeMulti = bgPlusMaxRangeMulti;
    this.bgPlusMinRangeMulti = bgPlusMinRangeMulti;
    this.btnBet = btnBet;
    this.closeButton = closeButton;
    this.crossFbg = crossFbg;
    this.crossFbgImage = crossFbgImage;
    this.giftBox = giftBox;
    this.hintAmount1Selected = hintAmount1Selected;
    this.hintAmount2Selected = hintAmount2Selected;
    this.hintAmount3Selected = hintAmount3Selected;
    this.hintAmount4Selected = hintAmount4Selected;
    this.layoutAmountRange = layoutAmountRange;
    this.layoutMultiRangeEnd = layoutMultiRangeEnd;
    this.layoutMultiRangeStart = layoutMultiRangeStart;
    this.layoutMultiplierRange = layoutMultiplierRange;
    this.layoutTargetAmt = layoutTargetAmt;
    this.layoutTargetMultiEnd = layoutTargetMultiEnd;
    this.layoutTargetMultiStart = layoutTargetMultiStart;
    this.lostLayout = lostLayout;
    this.maxRangeLoaderMulti = maxRangeLoaderMulti;
    this.placeBetButton = placeBetButton;
    this.progressBar = progressBar;
    this.rangeKeypad = rangeKeypad;
    this.rangeStartText = rangeStartText;
    this.subParentBets = subParentBets;
    this.tickBtn = tickBtn;
    this.tvAmt = tvAmt;
    this.tvBetMaxRangeMulti = tvBetMaxRangeMulti;
    this.tvMaxAmt = tvMaxAmt;
    this.tvMaxMulti = tvMaxMulti;
    this.tvMaxRangeMulti = tvMaxRangeMulti;
    this.tvMinAmt = tvMinAmt;
    this.tvMinMulti = tvMinMulti;
    this.tvMinRangeMulti = tvMinRangeMulti;
    this.tvMinusAmt = tvMinusAmt;
    this.tvPlusAmt = tvPlusAmt;
    this.tvPlusMaxRangeMulti = tvPlusMaxRangeMulti;
    this.tvPlusMinRangeMulti = tvPlusMinRangeMulti;
    this.tvTargetAmt = tvTargetAmt;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
  }

  /**
   * Returns the same CardView that bind received, not a copy, so adding it to a container while it
   * already has a parent throws IllegalStateException as it would for any View.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Binds with no parent and no attach, so the root gets no parent-derived layout params; a
   * container it is later added to without explicit params falls back to that container's default
   * params.
   */
  @NonNull
  public static ShRangeComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShRangeComponentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachToParent is true, because
    // LayoutInflater would otherwise return the parent instead of the new root, and bind needs the
    // new root. Passing parent here still lets the inflater build layout params of the parent's
    // type from the root element's layout attributes.
    View root = inflater.inflate(R.layout.sh_range_component, parent, false);
    // Attaching is done by hand after inflation; a true flag with a null parent fails with
    // NullPointerException at addView, so callers that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so when a lookup fails the exception propagates while the
    // root has already been added to the parent.
    return bind(root);
  }

  /**
   * Works on any already inflated tree built from this layout, not only trees from inflate;
   * rootView must be the layout's root card itself, since that is the view cast and stored as
   * rootView.
   */
  @NonNull
  public static ShRangeComponentBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup being tried; after a break it still holds the failing one, which
    // is why it lives outside the labelled block and is set before each call rather than passed
    // inline.
    int id;
    // Any missing child view breaks out with its id, which is reported below.
    missingId: {
      id = R.id.MmnRange_Loader_multi;
      // findChildViewById returns null when no matching view is found. Its generic return type is
      // inferred from the local variable, so a view of the wrong class under this id throws
      // ClassCastException on this line rather than yielding null.
      SgRushWaveLoader MmnRangeLoaderMulti = ViewBindings.findChildViewById(rootView, id);
      if (MmnRangeLoaderMulti == null) {
        break missingId;
      }

      // Lookups stop at the first null, so only one missing id is ever reported. If both amount
      // and view_5 were absent, the break below fires with id still equal to amount's id, view_5
      // is never searched, and the message names amount alone.
      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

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

      id = R.id.amount_select_layout_range;
      ConstraintLayout amountSelectLayoutRange = ViewBindings.findChildViewById(rootView, id);
      if (amountSelectLayoutRange == null) {
        break missingId;
      }

      id = R.id.bet;
      TextView bet = ViewBindings.findChildViewById(rootView, id);
      if (bet == null) {
        break missingId;
      }

      id = R.id.bet_amount;
      TextView betAmount = ViewBindings.findChildViewById(rootView, id);
      if (betAmount == null) {
        break missingId;
      }

      id = R.id.bet_overlay_layout;
      CardView betOverlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (betOverlayLayout == null) {
        break missingId;
      }

      id = R.id.bet_place_amount;
      TextView betPlaceAmount = ViewBindings.findChildViewById(rootView, id);
      if (betPlaceAmount == null) {
        break missingId;
      }

      id = R.id.bet_place_layout_range;
      ConstraintLayout betPlaceLayoutRange = ViewBindings.findChildViewById(rootView, id);
      if (betPlaceLayoutRange == null) {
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

      id = R.id.bet_placed_layout;
      ConstraintLayout betPlacedLayout = ViewBindings.findChildViewById(rootView, id);
      if (betPlacedLayout == null) {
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

      id = R.id.bg_max_range_multi;
      TextView bgMaxRangeMulti = ViewBindings.findChildViewById(rootView, id);
      if (bgMaxRangeMulti == null) {
        break missingId;
      }

      id = R.id.bg_min_amt;
      TextView bgMinAmt = ViewBindings.findChildViewById(rootView, id);
      if (bgMinAmt == null) {
        break missingId;
      }

      id = R.id.bg_min_range_multi;
      TextView bgMinRangeMulti = ViewBindings.findChildViewById(rootView, id);
      if (bgMinRangeMulti == null) {
        break missingId;
      }

      id = R.id.bg_minus_amt_range;
      TextView bgMinusAmtRange = ViewBindings.findChildViewById(rootView, id);
      if (bgMinusAmtRange == null) {
        break missingId;
      }

      id = R.id.bg_plus_amt;
      TextView bgPlusAmt = ViewBindings.findChildViewById(rootView, id);
      if (bgPlusAmt == null) {
        break missingId;
      }

      id = R.id.bg_plus_max_range_multi;
      TextView bgPlusMaxRangeMulti = ViewBindings.findChildViewById(rootView, id);
      if (bgPlusMaxRangeMulti == null) {
        break missingId;
      }

      id = R.id.bg_plus_min_range_multi;
      TextView bgPlusMinRangeMulti = ViewBindings.findChildViewById(rootView, id);
      if (bgPlusMinRangeMulti == null) {
        break missingId;
      }

      id = R.id.btn_bet;
      Button btnBet = ViewBindings.findChildViewById(rootView, id);
      if (btnBet == null) {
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

      id = R.id.layout_amount_range;
      ConstraintLayout layoutAmountRange = ViewBindings.findChildViewById(rootView, id);
      if (layoutAmountRange == null) {
        break missingId;
      }

      id = R.id.layout_multi_range_end;
      ConstraintLayout layoutMultiRangeEnd = ViewBindings.findChildViewById(rootView, id);
      if (layoutMultiRangeEnd == null) {
        break missingId;
      }

      id = R.id.layout_multi_range_start;
      ConstraintLayout layoutMultiRangeStart = ViewBindings.findChildViewById(rootView, id);
      if (layoutMultiRangeStart == null) {
        break missingId;
      }

      // The id keeps its capital M from the layout and must match it exactly, since resource id
      // names are case-sensitive; the field name drops the underscores.
      id = R.id.layout_Multiplier_range;
      ConstraintLayout layoutMultiplierRange = ViewBindings.findChildViewById(rootView, id);
      if (layoutMultiplierRange == null) {
        break missingId;
      }

      // Same mixed case as above: the id ends in a capital A, while the field is layoutTargetAmt.
      id = R.id.layout_target_Amt;
      ConstraintLayout layoutTargetAmt = ViewBindings.findChildViewById(rootView, id);
      if (layoutTargetAmt == null) {
        break missingId;
      }

      id = R.id.layout_target_multi_end;
      ConstraintLayout layoutTargetMultiEnd = ViewBindings.findChildViewById(rootView, id);
      if (layoutTargetMultiEnd == null) {
        break missingId;
      }

      id = R.id.layout_target_multi_start;
      ConstraintLayout layoutTargetMultiStart = ViewBindings.findChildViewById(rootView, id);
      if (layoutTargetMultiStart == null) {
        break missingId;
      }

      id = R.id.lost_layout;
      TextView lostLayout = ViewBindings.findChildViewById(rootView, id);
      if (lostLayout == null) {
        break missingId;
      }

      id = R.id.max_range_loader_multi;
      SgRushWaveLoader maxRangeLoaderMulti = ViewBindings.findChildViewById(rootView, id);
      if (maxRangeLoaderMulti == null) {
        break missingId;
      }

      id = R.id.place_bet_button;
      Button placeBetButton = ViewBindings.findChildViewById(rootView, id);
      if (placeBetButton == null) {
        break missingId;
      }

      // Like every lookup here, this only finds the view; bind changes no visibility, text,
      // progress or listener, so every view starts in the state the layout declares.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.range_keypad;
      SHKeypadContainer rangeKeypad = ViewBindings.findChildViewById(rootView, id);
      if (rangeKeypad == null) {
        break missingId;
      }

      id = R.id.range_start_text;
      TextView rangeStartText = ViewBindings.findChildViewById(rootView, id);
      if (rangeStartText == null) {
        break missingId;
      }

      id = R.id.sub_parent_bets;
      ConstraintLayout subParentBets = ViewBindings.findChildViewById(rootView, id);
      if (subParentBets == null) {
        break missingId;
      }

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

      id = R.id.tv_bet_max_range_multi;
      TextView tvBetMaxRangeMulti = ViewBindings.findChildViewById(rootView, id);
      if (tvBetMaxRangeMulti == null) {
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

      id = R.id.tv_max_range_multi;
      TextView tvMaxRangeMulti = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxRangeMulti == null) {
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

      id = R.id.tv_min_range_multi;
      TextView tvMinRangeMulti = ViewBindings.findChildViewById(rootView, id);
      if (tvMinRangeMulti == null) {
        break missingId;
      }

      id = R.id.tv_minus_amt;
      TextView tvMinusAmt = ViewBindings.findChildViewById(rootView, id);
      if (tvMinusAmt == null) {
        break missingId;
      }

      id = R.id.tv_plus_amt;
      TextView tvPlusAmt = ViewBindings.findChildViewById(rootView, id);
      if (tvPlusAmt == null) {
        break missingId;
      }

      id = R.id.tv_plus_max_range_multi;
      TextView tvPlusMaxRangeMulti = ViewBindings.findChildViewById(rootView, id);
      if (tvPlusMaxRangeMulti == null) {
        break missingId;
      }

      id = R.id.tv_plus_min_range_multi;
      TextView tvPlusMinRangeMulti = ViewBindings.findChildViewById(rootView, id);
      if (tvPlusMinRangeMulti == null) {
        break missingId;
      }

      id = R.id.tv_target_amt;
      TextView tvTargetAmt = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetAmt == null) {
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

      // Last required lookup; getting past this check means every id in the chain was found.
      id = R.id.view_5;
      View view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      // The root is cast to CardView only here, after all lookups, so a root of another class with
      // every child present throws ClassCastException rather than the missing-view
      // NullPointerException. Arguments follow the constructor's parameter order exactly, and a
      // mismatch between two views of the same type would compile and bind them to the wrong
      // fields.
      return new ShRangeComponentBinding((CardView) rootView, MmnRangeLoaderMulti, amount,
          amount1Selected, amount2Selected, amount3Selected, amount4Selected,
          amountSelectLayoutRange, bet, betAmount, betOverlayLayout, betPlaceAmount,
          betPlaceLayoutRange, betPlaceView1, betPlaceView2, betPlaceView3, betPlaceView4,
          betPlacedLayout, betText, bgMaxAmt, bgMaxRangeMulti, bgMinAmt, bgMinRangeMulti,
          bgMinusAmtRange, bgPlusAmt, bgPlusMaxRangeMulti, bgPlusMinRangeMulti, btnBet, closeButton,
          crossFbg, crossFbgImage, giftBox, hintAmount1Selected, hintAmount2Selected,
          hintAmount3Selected, hintAmount4Selected, layoutAmountRange, layoutMultiRangeEnd,
          layoutMultiRangeStart, layoutMultiplierRange, layoutTargetAmt, layoutTargetMultiEnd,
          layoutTargetMultiStart, lostLayout, maxRangeLoaderMulti, placeBetButton, progressBar,
          rangeKeypad, rangeStartText, subParentBets, tickBtn, tvAmt, tvBetMaxRangeMulti, tvMaxAmt,
          tvMaxMulti, tvMaxRangeMulti, tvMinAmt, tvMinMulti, tvMinRangeMulti, tvMinusAmt,
              tvPlusAmt, tvPlusMaxRangeMulti, tvPlusMinRangeMulti, tvTargetAmt, view2, view3, view4,
          view5);
    }
    // Reached only through a break, because the block ends in a return. getResourceName gives the
    // full package:type/entry form, so a failed tick_btn lookup yields a name ending in
    // :id/tick_btn, pointing straight at the id to check in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that resource name; because the type is
    // NullPointerException, callers that catch only other exception types will not intercept a
    // missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
