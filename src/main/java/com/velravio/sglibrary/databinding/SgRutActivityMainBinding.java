/*
 * Holds a direct reference to each view in R.layout.sg_rut_activity_main that bind looks up by ID,
 * so callers reach them as fields instead of calling findViewById. An instance is built through
 * inflate or bind. inflate creates the view tree and hands its root to bind. bind looks up each
 * required ID under that root, builds child bindings for the five included layouts, and passes
 * everything to the constructor. The first ID that is not found stops bind with a
 * NullPointerException naming that resource. After construction nothing is looked up again; every
 * field is final and points into the one tree returned by getRoot.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;
import com.velravio.roulette.widget.NumberView;
import com.velravio.roulette.widget.TableGrid;
import com.velravio.sglibrary.R;

/**
 * Instances do not change after construction. Nothing here detaches views or clears references, so
 * holding the binding keeps the whole view tree reachable.
 */
public final class SgRutActivityMainBinding implements ViewBinding {
  /**
   * This is the top of the inflated layout. bind casts the passed view to SwipeRefreshLayout, so
   * the layout's root element must be one. The same object is also stored in swipe.
   */
  @NonNull
  public final SwipeRefreshLayout rootView;

  @NonNull
  public final ImageView audio;

  @NonNull
  public final Button auto;

  @NonNull
  public final ImageButton back;

  @NonNull
  public final NumberView balance;

  @NonNull
  public final RecyclerView ball;

  /**
   * The TableGrid fields from here through bet9 are ordered by name as text, so bet10 to bet19 sit
   * between bet1 and bet2. The constructor and bind keep that same order.
   */
  @NonNull
  public final TableGrid bet0;

  @NonNull
  public final TableGrid bet1;

  @NonNull
  public final TableGrid bet10;

  @NonNull
  public final TableGrid bet11;

  @NonNull
  public final TableGrid bet12;

  @NonNull
  public final TableGrid bet16;

  @NonNull
  public final TableGrid bet17;

  @NonNull
  public final TableGrid bet18;

  @NonNull
  public final TableGrid bet19;

  @NonNull
  public final TableGrid bet2;

  @NonNull
  public final TableGrid bet3;

  @NonNull
  public final TableGrid bet4;

  @NonNull
  public final TableGrid bet5;

  @NonNull
  public final TableGrid bet6;

  @NonNull
  public final TableGrid bet7;

  @NonNull
  public final TableGrid bet8;

  @NonNull
  public final TableGrid bet9;

  @NonNull
  public final NumberView betAmount;

  @NonNull
  public final TableGrid betC1;

  @NonNull
  public final TableGrid betC2;

  @NonNull
  public final TableGrid betC3;

  @NonNull
  public final TableGrid black;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final TextView chip1;

  @NonNull
  public final TextView chip2;

  @NonNull
  public final TextView chip3;

  @NonNull
  public final TextView chip4;

  @NonNull
  public final TextView chip5;

  @NonNull
  public final LinearLayout chips;

  @NonNull
  public final Button clear;

  /**
   * This is the binding of an included layout, not a plain view. bind finds that layout's root by
   * R.id.guide and passes it to SgRutGuideBinding.bind, so its children are reached as fields of
   * guide.
   */
  @NonNull
  public final SgRutGuideBinding guide;

  @NonNull
  public final Button guideBtn;

  @NonNull
  public final TextView history;

  @NonNull
  public final View historyBg;

  @NonNull
  public final ImageButton info;

  @NonNull
  public final Button login;

  /**
   * This child binding is built by SgYouLostDialogBinding.bind from the view with R.id.lostDialog,
   * in the same pass as the rest.
   */
  @NonNull
  public final SgYouLostDialogBinding lostDialog;

  @NonNull
  public final TextView order;

  @NonNull
  public final ImageView pan;

  @NonNull
  public final Button rebet;

  @NonNull
  public final TableGrid red;

  @NonNull
  public final LinearLayout redBlack;

  @NonNull
  public final ImageView rewards;

  /**
   * rouletteLayer and roundLayer below are both child bindings. Each is built from a view found by
   * ID and then given to its own class's bind.
   */
  @NonNull
  public final SgRutRouletteLayerBinding rouletteLayer;

  @NonNull
  public final SgRutRoundLayerBinding roundLayer;

  @NonNull
  public final Button spin;

  @NonNull
  public final SpinKitView spinKit;

  @NonNull
  public final TextView stake;

  @NonNull
  public final TextView stakeValue;

  /**
   * This is the same object as rootView. bind fills it with a cast rather than an ID lookup.
   */
  @NonNull
  public final SwipeRefreshLayout swipe;

  @NonNull
  public final View table;

  @NonNull
  public final View title2Bg;

  @NonNull
  public final View titleBg;

  @NonNull
  public final NumberView winAmount;

  /**
   * This child binding is built by SgRutWinLayerBinding.bind from the view with R.id.win_layer.
   */
  @NonNull
  public final SgRutWinLayerBinding winLayer;

  /**
   * Stores each reference as given, with no checks. Many parameters share a type, for example 22
   * of them are TableGrid, so swapping two arguments still compiles. Any edit must keep bind's
   * argument list in exactly this parameter order.
   */
  public SgRutActivityMainBinding(@NonNull SwipeRefreshLayout rootView, @NonNull ImageView audio,
      @NonNull Button auto, @NonNull ImageButton back, @NonNull NumberView balance,
      @NonNull RecyclerView ball, @NonNull TableGrid bet0, @NonNull TableGrid bet1,
      @NonNull TableGrid bet10, @NonNull TableGrid bet11, @NonNull TableGrid bet12,
      @NonNull TableGrid bet16, @NonNull TableGrid bet17, @NonNull TableGrid bet18,
      @NonNull TableGrid bet19, @NonNull TableGrid bet2, @NonNull TableGrid bet3,
      @NonNull TableGrid bet4, @NonNull TableGrid bet5, @NonNull TableGrid bet6,
      @NonNull TableGrid bet7, @NonNull TableGrid bet8, @NonNull TableGrid bet9,
      @NonNull NumberView betAmount, @NonNull TableGrid betC1, @NonNull TableGrid betC2,
      @NonNull TableGrid betC3, @NonNull TableGrid black, @NonNull LinearLayout buttons,
      @NonNull TextView chip1, @NonNull TextView chip2, @NonNull TextView chip3,
      @NonNull TextView chip4, @NonNull TextView chip5, @NonNull LinearLayout chips,
      @NonNull Button clear, @NonNull SgRutGuideBinding guide, @NonNull Button guideBtn,
      @NonNull TextView history, @NonNull View historyBg, @NonNull ImageButton info,
      @NonNull Button login, @NonNull SgYouLostDialogBinding lostDialog, @NonNull TextView order,
      @NonNull ImageView pan, @NonNull Button rebet, @NonNull TableGrid red,
      @NonNull LinearLayout redBlack, @NonNull ImageView rewards,
      @NonNull SgRutRouletteLayerBinding rouletteLayer, @NonNull SgRutRoundLayerBinding roundLayer,
      @NonNull Button spin, @NonNull SpinKitView spinKit, @NonNull TextView stake,
      @NonNull TextView stakeValue, @NonNull SwipeRefreshLayout swipe, @NonNull View table,
      @NonNull View title2Bg, @NonNull View titleBg, @NonNull NumberView winAmount,
      @NonNull SgRutWinLayerBinding winLayer) {
    this.rootView = rootView;
    this.audio = audio;
    this.auto = auto;
    this.back = back;
    this.balance = balance;
    this.ball = ball;
    this.bet0 = bet0;
    this.bet1 = bet1;
    this.bet10 = bet10;
    this.bet11 = bet11;
    this.bet12 = bet12;
    this.bet16 = bet16;
    this.bet17 = bet17;
    this.bet18 = bet18;
    this.bet19 = bet19;
    this.bet2 = bet2;
    this.bet3 = bet3;
    this.bet4 = bet4;
    this.bet5 = bet5;
    this.bet6 = bet6;
    this.bet7 = bet7;
    this.bet8 = bet8;
    this.bet9 = bet9;
    this.betAmount = betAmount;
    this.betC1 = betC1;
    this.betC2 = betC2;
    this.betC3 = betC3;
    this.black = black;
    this.buttons = buttons;
    this.chip1 = chip1;
    this.chip2 = chip2;
    this.chip3 = chip3;
    this.chip4 = chip4;
    this.chip5 = chip5;
    this.chips = chips;
    this.clear = clear;
    this.guide = guide;
    this.guideBtn = guideBtn;
    this.history = history;
    this.historyBg = historyBg;
    this.info = info;
    this.login = login;
    this.lostDialog = lostDialog;
    this.order = order;
    this.pan = pan;
    this.rebet = rebet;
    this.red = red;
    this.redBlack = redBlack;
    this.rewards = rewards;
    this.rouletteLayer = rouletteLayer;
    this.roundLayer = roundLayer;
    this.spin = spin;
    this.spinKit = spinKit;
    this.stake = stake;
    this.stakeValue = stakeValue;
    this.swipe = swipe;
    this.table = table;
    this.title2Bg = title2Bg;
    this.titleBg = titleBg;
    this.winAmount = winAmount;
    this.winLayer = winLayer;
  }

  /**
   * Returns the top of the tree, typed as SwipeRefreshLayout so callers need no cast.
   */
  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * This overload has no parent, so LayoutInflater gives the root no parent-made LayoutParams and
   * attaches it nowhere. The caller must place it, for example with setContentView.
   */
  @NonNull
  public static SgRutActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgRutActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns this layout's own root rather than
    // the parent. The parent is still passed so that the root gets LayoutParams of the parent's
    // type.
    View root = inflater.inflate(R.layout.sg_rut_activity_main, parent, false);
    // Attaching happens here instead of inside LayoutInflater. This needs a non-null parent
    // whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the new tree straight away, so a layout that lacks an expected ID fails at
    // inflation time.
    return bind(root);
  }

  @NonNull
  public static SgRutActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Any missing required view leaves this block with its id for the error below.
    missingId: {
      // Lookups run in the alphabetical order of the field names. When several views are absent,
      // the exception names the first one in this order, for example audio before any bet view.
      id = R.id.audio;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself. The result is assigned to the expected type without a check, so a view with this
      // ID but another class fails with a ClassCastException.
      ImageView audio = ViewBindings.findChildViewById(rootView, id);
      if (audio == null) {
        break missingId;
      }

      id = R.id.auto;
      Button auto = ViewBindings.findChildViewById(rootView, id);
      if (auto == null) {
        break missingId;
      }

      id = R.id.back;
      ImageButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.balance;
      NumberView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.ball;
      RecyclerView ball = ViewBindings.findChildViewById(rootView, id);
      if (ball == null) {
        break missingId;
      }

      // IDs with underscores map to camel-case fields: R.id.bet_0 to bet0, and R.id.bet_c1 further
      // down to betC1.
      id = R.id.bet_0;
      TableGrid bet0 = ViewBindings.findChildViewById(rootView, id);
      if (bet0 == null) {
        break missingId;
      }

      id = R.id.bet_1;
      TableGrid bet1 = ViewBindings.findChildViewById(rootView, id);
      if (bet1 == null) {
        break missingId;
      }

      id = R.id.bet_10;
      TableGrid bet10 = ViewBindings.findChildViewById(rootView, id);
      if (bet10 == null) {
        break missingId;
      }

      id = R.id.bet_11;
      TableGrid bet11 = ViewBindings.findChildViewById(rootView, id);
      if (bet11 == null) {
        break missingId;
      }

      id = R.id.bet_12;
      TableGrid bet12 = ViewBindings.findChildViewById(rootView, id);
      if (bet12 == null) {
        break missingId;
      }

      id = R.id.bet_16;
      TableGrid bet16 = ViewBindings.findChildViewById(rootView, id);
      if (bet16 == null) {
        break missingId;
      }

      id = R.id.bet_17;
      TableGrid bet17 = ViewBindings.findChildViewById(rootView, id);
      if (bet17 == null) {
        break missingId;
      }

      id = R.id.bet_18;
      TableGrid bet18 = ViewBindings.findChildViewById(rootView, id);
      if (bet18 == null) {
        break missingId;
      }

      id = R.id.bet_19;
      TableGrid bet19 = ViewBindings.findChildViewById(rootView, id);
      if (bet19 == null) {
        break missingId;
      }

      id = R.id.bet_2;
      TableGrid bet2 = ViewBindings.findChildViewById(rootView, id);
      if (bet2 == null) {
        break missingId;
      }

      id = R.id.bet_3;
      TableGrid bet3 = ViewBindings.findChildViewById(rootView, id);
      if (bet3 == null) {
        break missingId;
      }

      id = R.id.bet_4;
      TableGrid bet4 = ViewBindings.findChildViewById(rootView, id);
      if (bet4 == null) {
        break missingId;
      }

      id = R.id.bet_5;
      TableGrid bet5 = ViewBindings.findChildViewById(rootView, id);
      if (bet5 == null) {
        break missingId;
      }

      id = R.id.bet_6;
      TableGrid bet6 = ViewBindings.findChildViewById(rootView, id);
      if (bet6 == null) {
        break missingId;
      }

      id = R.id.bet_7;
      TableGrid bet7 = ViewBindings.findChildViewById(rootView, id);
      if (bet7 == null) {
        break missingId;
      }

      id = R.id.bet_8;
      TableGrid bet8 = ViewBindings.findChildViewById(rootView, id);
      if (bet8 == null) {
        break missingId;
      }

      id = R.id.bet_9;
      TableGrid bet9 = ViewBindings.findChildViewById(rootView, id);
      if (bet9 == null) {
        break missingId;
      }

      id = R.id.bet_amount;
      NumberView betAmount = ViewBindings.findChildViewById(rootView, id);
      if (betAmount == null) {
        break missingId;
      }

      id = R.id.bet_c1;
      TableGrid betC1 = ViewBindings.findChildViewById(rootView, id);
      if (betC1 == null) {
        break missingId;
      }

      id = R.id.bet_c2;
      TableGrid betC2 = ViewBindings.findChildViewById(rootView, id);
      if (betC2 == null) {
        break missingId;
      }

      id = R.id.bet_c3;
      TableGrid betC3 = ViewBindings.findChildViewById(rootView, id);
      if (betC3 == null) {
        break missingId;
      }

      id = R.id.black;
      TableGrid black = ViewBindings.findChildViewById(rootView, id);
      if (black == null) {
        break missingId;
      }

      id = R.id.buttons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.chip1;
      TextView chip1 = ViewBindings.findChildViewById(rootView, id);
      if (chip1 == null) {
        break missingId;
      }

      id = R.id.chip2;
      TextView chip2 = ViewBindings.findChildViewById(rootView, id);
      if (chip2 == null) {
        break missingId;
      }

      id = R.id.chip3;
      TextView chip3 = ViewBindings.findChildViewById(rootView, id);
      if (chip3 == null) {
        break missingId;
      }

      id = R.id.chip4;
      TextView chip4 = ViewBindings.findChildViewById(rootView, id);
      if (chip4 == null) {
        break missingId;
      }

      id = R.id.chip5;
      TextView chip5 = ViewBindings.findChildViewById(rootView, id);
      if (chip5 == null) {
        break missingId;
      }

      id = R.id.chips;
      LinearLayout chips = ViewBindings.findChildViewById(rootView, id);
      if (chips == null) {
        break missingId;
      }

      id = R.id.clear;
      Button clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.guide;
      // The included layout's root is found as a plain View here. Its own children are resolved in
      // the next step.
      View guide = ViewBindings.findChildViewById(rootView, id);
      if (guide == null) {
        break missingId;
      }
      // Any exception thrown by SgRutGuideBinding.bind is not caught and passes straight out of
      // this method.
      SgRutGuideBinding binding_guide = SgRutGuideBinding.bind(guide);

      id = R.id.guide_btn;
      Button guideBtn = ViewBindings.findChildViewById(rootView, id);
      if (guideBtn == null) {
        break missingId;
      }

      id = R.id.history;
      TextView history = ViewBindings.findChildViewById(rootView, id);
      if (history == null) {
        break missingId;
      }

      id = R.id.history_bg;
      View historyBg = ViewBindings.findChildViewById(rootView, id);
      if (historyBg == null) {
        break missingId;
      }

      id = R.id.info;
      ImageButton info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.login;
      Button login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.lostDialog;
      // This ID is written R.id.lostDialog, in camel case, unlike the IDs with underscores around
      // it. The field uses the same name.
      View lostDialog = ViewBindings.findChildViewById(rootView, id);
      if (lostDialog == null) {
        break missingId;
      }
      // Any exception from this nested bind is uncaught and ends this method too.
      SgYouLostDialogBinding binding_lostDialog = SgYouLostDialogBinding.bind(lostDialog);

      id = R.id.order;
      TextView order = ViewBindings.findChildViewById(rootView, id);
      if (order == null) {
        break missingId;
      }

      id = R.id.pan;
      ImageView pan = ViewBindings.findChildViewById(rootView, id);
      if (pan == null) {
        break missingId;
      }

      id = R.id.rebet;
      Button rebet = ViewBindings.findChildViewById(rootView, id);
      if (rebet == null) {
        break missingId;
      }

      id = R.id.red;
      TableGrid red = ViewBindings.findChildViewById(rootView, id);
      if (red == null) {
        break missingId;
      }

      id = R.id.red_black;
      LinearLayout redBlack = ViewBindings.findChildViewById(rootView, id);
      if (redBlack == null) {
        break missingId;
      }

      id = R.id.rewards;
      ImageView rewards = ViewBindings.findChildViewById(rootView, id);
      if (rewards == null) {
        break missingId;
      }

      id = R.id.roulette_layer;
      View rouletteLayer = ViewBindings.findChildViewById(rootView, id);
      if (rouletteLayer == null) {
        break missingId;
      }
      // The child binding is built right after its root is found, before the remaining IDs are
      // checked. A failure inside it is reported ahead of any later missing view here.
      SgRutRouletteLayerBinding binding_rouletteLayer = SgRutRouletteLayerBinding.bind(rouletteLayer);

      id = R.id.round_layer;
      View roundLayer = ViewBindings.findChildViewById(rootView, id);
      if (roundLayer == null) {
        break missingId;
      }
      // This nested bind follows the same pattern; its exceptions are uncaught and end this
      // method.
      SgRutRoundLayerBinding binding_roundLayer = SgRutRoundLayerBinding.bind(roundLayer);

      id = R.id.spin;
      Button spin = ViewBindings.findChildViewById(rootView, id);
      if (spin == null) {
        break missingId;
      }

      id = R.id.spin_kit;
      SpinKitView spinKit = ViewBindings.findChildViewById(rootView, id);
      if (spinKit == null) {
        break missingId;
      }

      id = R.id.stake;
      TextView stake = ViewBindings.findChildViewById(rootView, id);
      if (stake == null) {
        break missingId;
      }

      id = R.id.stakeValue;
      TextView stakeValue = ViewBindings.findChildViewById(rootView, id);
      if (stakeValue == null) {
        break missingId;
      }

      // The root is not among its own children, so findChildViewById could never return it. swipe
      // is taken by cast instead, and a root of another type fails here with a ClassCastException
      // even though the earlier lookups succeeded.
      SwipeRefreshLayout swipe = (SwipeRefreshLayout) rootView;

      id = R.id.table;
      View table = ViewBindings.findChildViewById(rootView, id);
      if (table == null) {
        break missingId;
      }

      id = R.id.title2_bg;
      View title2Bg = ViewBindings.findChildViewById(rootView, id);
      if (title2Bg == null) {
        break missingId;
      }

      id = R.id.title_bg;
      View titleBg = ViewBindings.findChildViewById(rootView, id);
      if (titleBg == null) {
        break missingId;
      }

      id = R.id.win_amount;
      NumberView winAmount = ViewBindings.findChildViewById(rootView, id);
      if (winAmount == null) {
        break missingId;
      }

      id = R.id.win_layer;
      View winLayer = ViewBindings.findChildViewById(rootView, id);
      if (winLayer == null) {
        break missingId;
      }
      // This is the last nested binding. Once it returns, every required view and child binding
      // has been found.
      SgRutWinLayerBinding binding_winLayer = SgRutWinLayerBinding.bind(winLayer);

      // Reached only when every lookup above found its view. The arguments must follow the
      // constructor's parameter order exactly.
      return new SgRutActivityMainBinding((SwipeRefreshLayout) rootView, audio, auto, back,
          balance, ball, bet0, bet1, bet10, bet11, bet12, bet16, bet17, bet18, bet19, bet2, bet3,
          bet4, bet5, bet6, bet7, bet8, bet9, betAmount, betC1, betC2, betC3, black, buttons, chip1,
          chip2, chip3, chip4, chip5, chips, clear, binding_guide, guideBtn, history, historyBg,
          info, login, binding_lostDialog, order, pan, rebet, red, redBlack, rewards,
          binding_rouletteLayer, binding_roundLayer, spin, spinKit, stake, stakeValue,
          swipe, table, title2Bg, titleBg, winAmount, binding_winLayer);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the message.
    // It throws Resources.NotFoundException if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps bind's @NonNull result guaranteed. Callers see
    // the failure at bind time rather than as a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
