/*
 * Gives code that shows the spr_jalvedor_footer layout one object holding a typed reference to the
 * layout root and to each of its 58 required child views. Control runs from inflate, which
 * inflates the layout and may add it to a parent, into bind. bind looks up every id in a fixed
 * order inside a labeled block. It then either passes all results to the private constructor or
 * leaves the block and throws an exception naming the first id it could not find. Callers then
 * read the public final fields and getRoot. Nothing changes after construction, and a root built
 * some other way can go straight to bind if its hierarchy already holds every id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnetia.android.gp.R;
import com.elnetia.android.widget.BubbleView;
import com.elnetia.plugin.elmelio.jalvedor.simulate.SimulateAutoBetPanel;
import com.elnetia.plugin.elmelio.jalvedor.virtualkeyboard.EditTextWithKeyBoard;
import com.elnetia.plugin.elmelio.jalvedor.widget.ArrowButton;
import com.elnetia.plugin.elmelio.jalvedor.widget.IndicatorLayout;

/**
 * Typed references to every view in the jalvedor footer layout that a caller of this binding needs.
 * Every field is final and non-null for the life of the object, because the only constructor is
 * private and bind throws before calling it if any lookup fails. A view that is added, renamed or
 * retyped in the layout needs a matching field, constructor parameter, assignment, lookup and
 * argument here.
 */
public final class JalvedorFooterBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, as the ViewBinding interface requires. Its type is
   * RelativeLayout only because bind casts the root to that class just before calling the
   * constructor, so the layout's root element must be a RelativeLayout or a subclass.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Both arrow fields use the custom ArrowButton class, so the views with ids arrow_down and
   * arrow_up must be ArrowButton or a subclass. The generic lookup result is cast on assignment in
   * bind, and any other class throws ClassCastException there rather than returning null.
   */
  @NonNull
  public final ArrowButton arrowDown;

  @NonNull
  public final ArrowButton arrowUp;

  @NonNull
  public final TextView jalvedorTotalStake;

  @NonNull
  public final TextView bonus;

  @NonNull
  public final ConstraintLayout bonusHint;

  @NonNull
  public final ProgressBar bonusHintProgress;

  /**
   * Typed as AppCompatTextView, narrower than the TextView used by the other text fields. A plain
   * TextView placed at bonus_hint_text in the layout would pass the lookup but fail the implicit
   * cast in bind.
   */
  @NonNull
  public final AppCompatTextView bonusHintText;

  @NonNull
  public final TextView bonusLabel;

  @NonNull
  public final FrameLayout bonusLayout;

  /**
   * Bound to the id btn_swipe_bet, not to an id spelled after the field. A search of the layout by
   * the field name finds nothing, and renaming either side means editing the lookup in bind by
   * hand.
   */
  @NonNull
  public final LinearLayout btnGalveTra;

  @NonNull
  public final TextView exciseTax;

  @NonNull
  public final TextView exciseTaxLabel;

  @NonNull
  public final RelativeLayout exciseTaxLayout;

  @NonNull
  public final RelativeLayout flexibet;

  @NonNull
  public final ImageView flexibetHelp;

  @NonNull
  public final TextView flexibetHint;

  @NonNull
  public final TextView flexibetNum;

  @NonNull
  public final TextView flexibetText;

  @NonNull
  public final CheckBox flexible;

  @NonNull
  public final TextView flexicannot;

  @NonNull
  public final BubbleView flexipop;

  @NonNull
  public final TextView gifts;

  @NonNull
  public final RelativeLayout giftsContainer;

  @NonNull
  public final IndicatorLayout indicatorLayout;

  @NonNull
  public final TextView invalidWarning;

  /**
   * Callers get only View methods through this field. Code that needs a subclass API must cast,
   * and that cast can fail at run time in the caller instead of in bind.
   */
  @NonNull
  public final View line;

  /**
   * multipleKeyboardView and singlesKeyboardView share the class EditTextWithKeyBoard but come
   * from different ids, multiple_keyboard_view and singles_keyboard_view. bind treats both lookups
   * as required, so every variant of the layout must contain both views.
   */
  @NonNull
  public final EditTextWithKeyBoard multipleKeyboardView;

  @NonNull
  public final RelativeLayout multipleParent;

  /**
   * The two SimulateAutoBetPanel fields follow the same rule as the keyboard views:
   * multiple_simulate_times_panel and single_simulate_times_panel must both exist, or bind throws
   * before either is usable.
   */
  @NonNull
  public final SimulateAutoBetPanel multipleSimulateTimesPanel;

  @NonNull
  public final TextView multipleTotalOdds;

  @NonNull
  public final TextView multipleTotalOddsText;

  @NonNull
  public final TextView multipleTotalStakeLabel;

  @NonNull
  public final TextView multipleTotalStakeValue;

  @NonNull
  public final TextView netWin;

  @NonNull
  public final ConstraintLayout netWinBg;

  @NonNull
  public final TextView netWinLabel;

  /**
   * obreNor and every field below it whose name starts with obreNor are bound to ids that start
   * with one_cut. For example, obreNorStillWinBg reads one_cut_still_win_bg, so the layout must be
   * searched by the one_cut names.
   */
  @NonNull
  public final CheckBox obreNor;

  @NonNull
  public final TextView obreNorHint;

  @NonNull
  public final TextView obreNorRemainingBonus;

  @NonNull
  public final TextView obreNorRemainingBonusLabel;

  @NonNull
  public final RelativeLayout obreNorRemainingBonusLayout;

  @NonNull
  public final View obreNorSimBlocker;

  @NonNull
  public final TextView obreNorStillWin;

  @NonNull
  public final RelativeLayout obreNorStillWinBg;

  @NonNull
  public final ImageView obreNorStillWinImage;

  @NonNull
  public final TextView obreNorStillWinLabel;

  /**
   * singleParent is a ConstraintLayout while multipleParent and systemParent are RelativeLayout.
   * Changing any of these containers' classes in the layout needs the matching field, parameter
   * and local variable type changed here, or the cast in bind fails.
   */
  @NonNull
  public final ConstraintLayout singleParent;

  @NonNull
  public final SimulateAutoBetPanel singleSimulateTimesPanel;

  @NonNull
  public final EditTextWithKeyBoard singlesKeyboardView;

  @NonNull
  public final TextView singlesTotalStake;

  @NonNull
  public final ConstraintLayout sportyInsure;

  @NonNull
  public final TextView sportyInsureTitle;

  @NonNull
  public final TextView stakeLabel;

  @NonNull
  public final TextView stakeValue;

  @NonNull
  public final RelativeLayout systemParent;

  @NonNull
  public final TextView systemTotalStake;

  @NonNull
  public final TextView whTax;

  @NonNull
  public final TextView whTaxLabel;

  /**
   * Only bind calls this constructor, passing views it has already checked for null. The parameter
   * list, the field list and the argument list in bind must stay in the same order. Many
   * neighbours share the type TextView, so swapping two of them still compiles and silently points
   * a field at the wrong view.
   */
  private JalvedorFooterBinding(@NonNull RelativeLayout rootView, @NonNull ArrowButton arrowDown,
      @NonNull ArrowButton arrowUp, @NonNull TextView jalvedorTotalStake, @NonNull TextView bonus,
      @NonNull ConstraintLayout bonusHint, @NonNull ProgressBar bonusHintProgress,
      @NonNull AppCompatTextView bonusHintText, @NonNull TextView bonusLabel,
      @NonNull FrameLayout bonusLayout, @NonNull LinearLayout btnGalveTra,
      @NonNull TextView exciseTax, @NonNull TextView exciseTaxLabel,
      @NonNull RelativeLayout exciseTaxLayout, @NonNull RelativeLayout flexibet,
      @NonNull ImageView flexibetHelp, @NonNull TextView flexibetHint,
      @NonNull TextView flexibetNum, @NonNull TextView flexibetText, @NonNull CheckBox flexible,
      @NonNull TextView flexicannot, @NonNull BubbleView flexipop, @NonNull TextView gifts,
      @NonNull RelativeLayout giftsContainer, @NonNull IndicatorLayout indicatorLayout,
      @NonNull TextView invalidWarning, @NonNull View line,
      @NonNull EditTextWithKeyBoard multipleKeyboardView, @NonNull RelativeLayout multipleParent,
      @NonNull SimulateAutoBetPanel multipleSimulateTimesPanel,
      @NonNull TextView multipleTotalOdds, @NonNull TextView multipleTotalOddsText,
      @NonNull TextView multipleTotalStakeLabel, @NonNull TextView multipleTotalStakeValue,
      @NonNull TextView netWin, @NonNull ConstraintLayout netWinBg, @NonNull TextView netWinLabel,
      @NonNull CheckBox obreNor, @NonNull TextView obreNorHint,
      @NonNull TextView obreNorRemainingBonus, @NonNull TextView obreNorRemainingBonusLabel,
      @NonNull RelativeLayout obreNorRemainingBonusLayout, @NonNull View obreNorSimBlocker,
      @NonNull TextView obreNorStillWin, @NonNull RelativeLayout obreNorStillWinBg,
      @NonNull ImageView obreNorStillWinImage, @NonNull TextView obreNorStillWinLabel,
      @NonNull ConstraintLayout singleParent,
      @NonNull SimulateAutoBetPanel singleSimulateTimesPanel,
      @NonNull EditTextWithKeyBoard singlesKeyboardView, @NonNull TextView singlesTotalStake,
      @NonNull ConstraintLayout sportyInsure, @NonNull TextView sportyInsureTitle,
      @NonNull TextView stakeLabel, @NonNull TextView stakeValue,
      @NonNull RelativeLayout systemParent, @NonNull TextView systemTotalStake,
      @NonNull TextView whTax, @NonNull TextView whTaxLabel) {
    // Each final field must be assigned exactly once here, so adding a field without its
    // assignment fails to compile. Assigning the wrong parameter to a field of the same type still
    // compiles, though.
    this.rootView = rootView;
    this.arrowDown = arrowDown;
    this.arrowUp = arrowUp;
    this.jalvedorTotalStake = jalvedorTotalStake;
    this.bonus = bonus;
    this.bonusHint = bonusHint;
    this.bonusHintProgress = bonusHintProgress;
    this.bonusHintText = bonusHintText;
    this.bonusLabel = bonusLabel;
    this.bonusLayout = bonusLayout;
    this.btnGalveTra = btnGalveTra;
    this.exciseTax = exciseTax;
    this.exciseTaxLabel = exciseTaxLabel;
    this.exciseTaxLayout = exciseTaxLayout;
    this.flexibet = flexibet;
    this.flexibetHelp = flexibetHelp;
    this.flexibetHint = flexibetHint;
    this.flexibetNum = flexibetNum;
    this.flexibetText = flexibetText;
    this.flexible = flexible;
    this.flexicannot = flexicannot;
    this.flexipop = flexipop;
    this.gifts = gifts;
    this.giftsContainer = giftsContainer;
    this.indicatorLayout = indicatorLayout;
    this.invalidWarning = invalidWarning;
    this.line = line;
    this.multipleKeyboardView = multipleKeyboardView;
    this.multipleParent = multipleParent;
    this.multipleSimulateTimesPanel = multipleSimulateTimesPanel;
    this.multipleTotalOdds = multipleTotalOdds;
    this.multipleTotalOddsText = multipleTotalOddsText;
    this.multipleTotalStakeLabel = multipleTotalStakeLabel;
    this.multipleTotalStakeValue = multipleTotalStakeValue;
    this.netWin = netWin;
    this.netWinBg = netWinBg;
    this.netWinLabel = netWinLabel;
    this.obreNor = obreNor;
    this.obreNorHint = obreNorHint;
    this.obreNorRemainingBonus = obreNorRemainingBonus;
    this.obreNorRemainingBonusLabel = obreNorRemainingBonusLabel;
    this.obreNorRemainingBonusLayout = obreNorRemainingBonusLayout;
    this.obreNorSimBlocker = obreNorSimBlocker;
    this.obreNorStillWin = obreNorStillWin;
    this.obreNorStillWinBg = obreNorStillWinBg;
    this.obreNorStillWinImage = obreNorStillWinImage;
    this.obreNorStillWinLabel = obreNorStillWinLabel;
    this.singleParent = singleParent;
    this.singleSimulateTimesPanel = singleSimulateTimesPanel;
    this.singlesKeyboardView = singlesKeyboardView;
    this.singlesTotalStake = singlesTotalStake;
    this.sportyInsure = sportyInsure;
    this.sportyInsureTitle = sportyInsureTitle;
    this.stakeLabel = stakeLabel;
    this.stakeValue = stakeValue;
    this.systemParent = systemParent;
    this.systemTotalStake = systemTotalStake;
    this.whTax = whTax;
    this.whTaxLabel = whTaxLabel;
  }

  /**
   * Overrides the interface's View return type with RelativeLayout. Code holding this class gets
   * RelativeLayout methods without a cast, while code holding a plain ViewBinding still sees a
   * View.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the very view given to bind. After inflate that is the inflated layout root, never
    // the parent, even when attachToParent was true.
    return rootView;
  }

  /**
   * Inflates spr_jalvedor_footer and binds it in one call. When attachToParent is true, parent must
   * be non-null, because parent.addView would otherwise throw NullPointerException. With false,
   * parent may be null and the caller adds the returned root itself.
   */
  @NonNull
  public static JalvedorFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater whatever the caller asked. With a non-null parent,
    // LayoutInflater still uses it to build layout params for the root. Passing true would make
    // inflate return the parent instead of the inflated root, and bind would then search the wrong
    // hierarchy.
    View root = inflater.inflate(R.layout.spr_jalvedor_footer, parent, false);
    if (attachToParent) {
      // The root is added before bind runs. If a required id is missing, bind throws after the
      // view is already a child of parent, and no binding object is returned to remove it.
      parent.addView(root);
    }
    // Every view is looked up even when only some are used, so inflate fails for any layout
    // lacking one of the required ids.
    return bind(root);
  }

  /**
   * Looks up every required child of rootView in a fixed order and stops at the first one that is
   * missing. Because of the final cast, a rootView that is not a RelativeLayout is rejected only
   * after all 58 lookups succeed. Each call does a fresh set of lookups and builds a new object,
   * so two bindings of the same root share the same view instances.
   */
  @NonNull
  public static JalvedorFooterBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so it is still in scope after a break. It always holds
    // the id of the lookup that was tried last, which is the one that returned null when control
    // reaches the throw.
    int id;
    // The labeled block stands in for 58 nested ifs. Any break jumps past the block's end, and the
    // only normal exit from the block is the return, so the code after the block runs only when
    // some view was missing.
    missingId: {
      // Worked example: if the root holds every view except net_win, the lookups from arrow_down
      // through multiple_total_stake_value succeed. Then id becomes R.id.net_win, the lookup
      // returns null and break leaves the block. The message names net_win, and net_win_bg and
      // later ids are never looked up, so only the first of several missing views is reported.
      id = R.id.arrow_down;
      ArrowButton arrowDown = ViewBindings.findChildViewById(rootView, id);
      if (arrowDown == null) {
        break missingId;
      }

      id = R.id.arrow_up;
      ArrowButton arrowUp = ViewBindings.findChildViewById(rootView, id);
      if (arrowUp == null) {
        break missingId;
      }

      id = R.id.jalvedor_total_stake;
      TextView jalvedorTotalStake = ViewBindings.findChildViewById(rootView, id);
      if (jalvedorTotalStake == null) {
        break missingId;
      }

      id = R.id.bonus;
      TextView bonus = ViewBindings.findChildViewById(rootView, id);
      if (bonus == null) {
        break missingId;
      }

      id = R.id.bonus_hint;
      ConstraintLayout bonusHint = ViewBindings.findChildViewById(rootView, id);
      if (bonusHint == null) {
        break missingId;
      }

      id = R.id.bonus_hint_progress;
      ProgressBar bonusHintProgress = ViewBindings.findChildViewById(rootView, id);
      if (bonusHintProgress == null) {
        break missingId;
      }

      id = R.id.bonus_hint_text;
      AppCompatTextView bonusHintText = ViewBindings.findChildViewById(rootView, id);
      if (bonusHintText == null) {
        break missingId;
      }

      id = R.id.bonus_label;
      TextView bonusLabel = ViewBindings.findChildViewById(rootView, id);
      if (bonusLabel == null) {
        break missingId;
      }

      id = R.id.bonus_layout;
      FrameLayout bonusLayout = ViewBindings.findChildViewById(rootView, id);
      if (bonusLayout == null) {
        break missingId;
      }

      id = R.id.btn_swipe_bet;
      LinearLayout btnGalveTra = ViewBindings.findChildViewById(rootView, id);
      if (btnGalveTra == null) {
        break missingId;
      }

      id = R.id.excise_tax;
      TextView exciseTax = ViewBindings.findChildViewById(rootView, id);
      if (exciseTax == null) {
        break missingId;
      }

      id = R.id.excise_tax_label;
      TextView exciseTaxLabel = ViewBindings.findChildViewById(rootView, id);
      if (exciseTaxLabel == null) {
        break missingId;
      }

      id = R.id.excise_tax_layout;
      RelativeLayout exciseTaxLayout = ViewBindings.findChildViewById(rootView, id);
      if (exciseTaxLayout == null) {
        break missingId;
      }

      id = R.id.flexibet;
      RelativeLayout flexibet = ViewBindings.findChildViewById(rootView, id);
      if (flexibet == null) {
        break missingId;
      }

      id = R.id.flexibet_help;
      ImageView flexibetHelp = ViewBindings.findChildViewById(rootView, id);
      if (flexibetHelp == null) {
        break missingId;
      }

      id = R.id.flexibet_hint;
      TextView flexibetHint = ViewBindings.findChildViewById(rootView, id);
      if (flexibetHint == null) {
        break missingId;
      }

      id = R.id.flexibet_num;
      TextView flexibetNum = ViewBindings.findChildViewById(rootView, id);
      if (flexibetNum == null) {
        break missingId;
      }

      id = R.id.flexibet_text;
      TextView flexibetText = ViewBindings.findChildViewById(rootView, id);
      if (flexibetText == null) {
        break missingId;
      }

      id = R.id.flexible;
      CheckBox flexible = ViewBindings.findChildViewById(rootView, id);
      if (flexible == null) {
        break missingId;
      }

      id = R.id.flexicannot;
      TextView flexicannot = ViewBindings.findChildViewById(rootView, id);
      if (flexicannot == null) {
        break missingId;
      }

      id = R.id.flexipop;
      BubbleView flexipop = ViewBindings.findChildViewById(rootView, id);
      if (flexipop == null) {
        break missingId;
      }

      id = R.id.gifts;
      TextView gifts = ViewBindings.findChildViewById(rootView, id);
      if (gifts == null) {
        break missingId;
      }

      id = R.id.gifts_container;
      RelativeLayout giftsContainer = ViewBindings.findChildViewById(rootView, id);
      if (giftsContainer == null) {
        break missingId;
      }

      id = R.id.indicator_layout;
      IndicatorLayout indicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (indicatorLayout == null) {
        break missingId;
      }

      id = R.id.invalid_warning;
      TextView invalidWarning = ViewBindings.findChildViewById(rootView, id);
      if (invalidWarning == null) {
        break missingId;
      }

      // Declared as plain View, so any view class with this id is accepted. The same holds for
      // obreNorSimBlocker.
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.multiple_keyboard_view;
      EditTextWithKeyBoard multipleKeyboardView = ViewBindings.findChildViewById(rootView, id);
      if (multipleKeyboardView == null) {
        break missingId;
      }

      id = R.id.multiple_parent;
      RelativeLayout multipleParent = ViewBindings.findChildViewById(rootView, id);
      if (multipleParent == null) {
        break missingId;
      }

      id = R.id.multiple_simulate_times_panel;
      SimulateAutoBetPanel multipleSimulateTimesPanel = ViewBindings.findChildViewById(rootView, id);
      if (multipleSimulateTimesPanel == null) {
        break missingId;
      }

      id = R.id.multiple_total_odds;
      TextView multipleTotalOdds = ViewBindings.findChildViewById(rootView, id);
      if (multipleTotalOdds == null) {
        break missingId;
      }

      id = R.id.multiple_total_odds_text;
      TextView multipleTotalOddsText = ViewBindings.findChildViewById(rootView, id);
      if (multipleTotalOddsText == null) {
        break missingId;
      }

      id = R.id.multiple_total_stake_label;
      TextView multipleTotalStakeLabel = ViewBindings.findChildViewById(rootView, id);
      if (multipleTotalStakeLabel == null) {
        break missingId;
      }

      id = R.id.multiple_total_stake_value;
      TextView multipleTotalStakeValue = ViewBindings.findChildViewById(rootView, id);
      if (multipleTotalStakeValue == null) {
        break missingId;
      }

      id = R.id.net_win;
      TextView netWin = ViewBindings.findChildViewById(rootView, id);
      if (netWin == null) {
        break missingId;
      }

      id = R.id.net_win_bg;
      ConstraintLayout netWinBg = ViewBindings.findChildViewById(rootView, id);
      if (netWinBg == null) {
        break missingId;
      }

      id = R.id.net_win_label;
      TextView netWinLabel = ViewBindings.findChildViewById(rootView, id);
      if (netWinLabel == null) {
        break missingId;
      }

      // From here on, variables named obreNor read one_cut ids. A failure in this stretch produces
      // a message with a one_cut name, not a name resembling the variable.
      id = R.id.one_cut;
      CheckBox obreNor = ViewBindings.findChildViewById(rootView, id);
      if (obreNor == null) {
        break missingId;
      }

      id = R.id.one_cut_hint;
      TextView obreNorHint = ViewBindings.findChildViewById(rootView, id);
      if (obreNorHint == null) {
        break missingId;
      }

      id = R.id.one_cut_remaining_bonus;
      TextView obreNorRemainingBonus = ViewBindings.findChildViewById(rootView, id);
      if (obreNorRemainingBonus == null) {
        break missingId;
      }

      id = R.id.one_cut_remaining_bonus_label;
      TextView obreNorRemainingBonusLabel = ViewBindings.findChildViewById(rootView, id);
      if (obreNorRemainingBonusLabel == null) {
        break missingId;
      }

      id = R.id.one_cut_remaining_bonus_layout;
      RelativeLayout obreNorRemainingBonusLayout = ViewBindings.findChildViewById(rootView, id);
      if (obreNorRemainingBonusLayout == null) {
        break missingId;
      }

      id = R.id.one_cut_sim_blocker;
      View obreNorSimBlocker = ViewBindings.findChildViewById(rootView, id);
      if (obreNorSimBlocker == null) {
        break missingId;
      }

      id = R.id.one_cut_still_win;
      TextView obreNorStillWin = ViewBindings.findChildViewById(rootView, id);
      if (obreNorStillWin == null) {
        break missingId;
      }

      id = R.id.one_cut_still_win_bg;
      RelativeLayout obreNorStillWinBg = ViewBindings.findChildViewById(rootView, id);
      if (obreNorStillWinBg == null) {
        break missingId;
      }

      id = R.id.one_cut_still_win_image;
      ImageView obreNorStillWinImage = ViewBindings.findChildViewById(rootView, id);
      if (obreNorStillWinImage == null) {
        break missingId;
      }

      id = R.id.one_cut_still_win_label;
      TextView obreNorStillWinLabel = ViewBindings.findChildViewById(rootView, id);
      if (obreNorStillWinLabel == null) {
        break missingId;
      }

      id = R.id.single_parent;
      ConstraintLayout singleParent = ViewBindings.findChildViewById(rootView, id);
      if (singleParent == null) {
        break missingId;
      }

      id = R.id.single_simulate_times_panel;
      SimulateAutoBetPanel singleSimulateTimesPanel = ViewBindings.findChildViewById(rootView, id);
      if (singleSimulateTimesPanel == null) {
        break missingId;
      }

      id = R.id.singles_keyboard_view;
      EditTextWithKeyBoard singlesKeyboardView = ViewBindings.findChildViewById(rootView, id);
      if (singlesKeyboardView == null) {
        break missingId;
      }

      id = R.id.singles_total_stake;
      TextView singlesTotalStake = ViewBindings.findChildViewById(rootView, id);
      if (singlesTotalStake == null) {
        break missingId;
      }

      id = R.id.sporty_insure;
      ConstraintLayout sportyInsure = ViewBindings.findChildViewById(rootView, id);
      if (sportyInsure == null) {
        break missingId;
      }

      id = R.id.sporty_insure_title;
      TextView sportyInsureTitle = ViewBindings.findChildViewById(rootView, id);
      if (sportyInsureTitle == null) {
        break missingId;
      }

      id = R.id.stake_label;
      TextView stakeLabel = ViewBindings.findChildViewById(rootView, id);
      if (stakeLabel == null) {
        break missingId;
      }

      id = R.id.stake_value;
      TextView stakeValue = ViewBindings.findChildViewById(rootView, id);
      if (stakeValue == null) {
        break missingId;
      }

      id = R.id.system_parent;
      RelativeLayout systemParent = ViewBindings.findChildViewById(rootView, id);
      if (systemParent == null) {
        break missingId;
      }

      id = R.id.system_total_stake;
      TextView systemTotalStake = ViewBindings.findChildViewById(rootView, id);
      if (systemTotalStake == null) {
        break missingId;
      }

      id = R.id.wh_tax;
      TextView whTax = ViewBindings.findChildViewById(rootView, id);
      if (whTax == null) {
        break missingId;
      }

      id = R.id.wh_tax_label;
      TextView whTaxLabel = ViewBindings.findChildViewById(rootView, id);
      if (whTaxLabel == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after every lookup has passed. A root of another
      // class throws ClassCastException here, not the NullPointerException used for missing ids.
      // The argument order must match the constructor's parameter order exactly.
      return new JalvedorFooterBinding((RelativeLayout) rootView, arrowDown, arrowUp,
          jalvedorTotalStake, bonus, bonusHint, bonusHintProgress, bonusHintText, bonusLabel,
          bonusLayout, btnGalveTra, exciseTax, exciseTaxLabel, exciseTaxLayout, flexibet,
          flexibetHelp, flexibetHint, flexibetNum, flexibetText, flexible, flexicannot, flexipop,
          gifts, giftsContainer, indicatorLayout, invalidWarning, line, multipleKeyboardView,
          multipleParent, multipleSimulateTimesPanel, multipleTotalOdds, multipleTotalOddsText,
          multipleTotalStakeLabel, multipleTotalStakeValue, netWin, netWinBg, netWinLabel, obreNor,
          obreNorHint, obreNorRemainingBonus, obreNorRemainingBonusLabel, obreNorRemainingBonusLayout,
          obreNorSimBlocker, obreNorStillWin, obreNorStillWinBg, obreNorStillWinImage,
          obreNorStillWinLabel, singleParent, singleSimulateTimesPanel, singlesKeyboardView,
          singlesTotalStake, sportyInsure, sportyInsureTitle, stakeLabel, stakeValue, systemParent,
          systemTotalStake, whTax, whTaxLabel);
    }
    // Turns the numeric id into its full resource name, of the form package:id/entry. For the
    // example above, the text ends in id/net_win, so the log names the layout id rather than an
    // opaque integer. The id always comes from R, so the lookup of the name refers to an id the
    // app was built with.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers never receive a partly filled binding. Nothing
    // here catches it, so the exception reaches whoever called bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
