/*
 * Collects 42 views from the instant_win_footer layout, whose root is a RelativeLayout, into one
 * object with a public final field per view. inflate builds the layout, optionally adds it to a
 * parent, and passes the root to bind. bind finds every child by ID and calls the private
 * constructor only after all of them are found; otherwise it throws for the first missing one, so
 * callers get either a complete binding or an exception and never a partly filled instance.
 * getRoot returns the bound RelativeLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.elnetia.android.gp.R;
import com.elnetia.android.torsavik.widget.TorsaVikMultipleBetBonusHint;
import com.elnetia.android.widget.BubbleView;
import com.elnetia.plugin.torsavik.widgets.StakeItemLayout;
import com.elnetia.plugin.elmelio.jalvedor.widget.ArrowButton;
import com.elnetia.plugin.elmelio.jalvedor.widget.IndicatorLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TorsaVikFooterBinding implements ViewBinding {

    /**
     * Holds the view passed to bind. When the binding comes from inflate this is the inflated
     * layout root itself, not the parent it may have been added to.
     */
    private final RelativeLayout rootView;

    /**
     * Every public field is final and is set once in the private constructor. Only bind calls that
     * constructor, and only after checking each view for null, so an instance holds no null
     * fields; the views themselves remain mutable.
     */
    public final ArrowButton arrowDown;
    public final ArrowButton arrowUp;
    /**
     * Several fields come in layout and text pairs, such as bonusLayout with bonusValue and
     * exciseTaxLayout with exciseTaxValue. Each is a separate lookup from the root by its own ID,
     * so nothing here checks that a value TextView sits inside its matching layout.
     */
    public final LinearLayout bonusLayout;
    public final TextView bonusValue;
    public final LinearLayout exciseTaxLayout;
    public final TextView exciseTaxValue;
    public final TextView flexBetHint;
    public final TextView flexBetText;
    public final RelativeLayout flexControlPanel;
    public final TextView flexErrorMsg;
    public final ImageView flexibetHelp;
    public final TextView flexibetNum;
    public final CheckBox flexibleCheckBox;
    public final BubbleView flexipop;
    public final TextView gifts;
    public final RelativeLayout giftsContainer;
    public final TextView giftsLabel;
    public final IndicatorLayout indicatorLayout;
    /**
     * line, obreNorSimBlocker and topLine are typed as plain View, so bind accepts whatever class
     * the layout declares for those IDs.
     */
    public final View line;
    public final TorsaVikMultipleBetBonusHint multiplebetBonusHint;
    public final LinearLayout oddsLayout;
    public final TextView oddsValue;
    /**
     * The six obreNor fields are found through IDs beginning one_cut_, not through names matching
     * the fields; for example, obreNorCheckBox is bound through R.id.one_cut_check_box, so
     * searching the layout for the field name will not find it.
     */
    public final CheckBox obreNorCheckBox;
    public final TextView obreNorHint;
    public final View obreNorSimBlocker;
    public final TextView obreNorStillWin;
    public final RelativeLayout obreNorStillWinContainer;
    public final TextView obreNorStillWinLabel;
    public final TextView overMaxStakeMsg;
    public final TextView overMaxStakeMsgForSystem;
    public final LinearLayout potentialWinLayout;
    public final TextView potentialWinValue;
    public final TextView potentialWinLabel;
    public final ConstraintLayout sportyInsure;
    public final TextView sportyInsureTitle;
    public final StakeItemLayout stakePerBetLayout;
    public final LinearLayout systemLayout;
    public final View topLine;
    public final LinearLayout totalStakeLayout;
    public final TextView totalStakeValue;
    public final LinearLayout whTaxLayout;
    public final TextView whTaxValue;

    /**
     * Takes the root plus 42 views by position. Many parameters share a type, mostly TextView and
     * LinearLayout, so an argument list in the wrong order still compiles and quietly binds fields
     * to the wrong views. The single call in bind lists the arguments in exactly this order.
     */
    private TorsaVikFooterBinding(
            RelativeLayout rootView,
            ArrowButton arrowDown,
            ArrowButton arrowUp,
            LinearLayout bonusLayout,
            TextView bonusValue,
            LinearLayout exciseTaxLayout,
            TextView exciseTaxValue,
            TextView flexBetHint,
            TextView flexBetText,
            RelativeLayout flexControlPanel,
            TextView flexErrorMsg,
            ImageView flexibetHelp,
            TextView flexibetNum,
            CheckBox flexibleCheckBox,
            BubbleView flexipop,
            TextView gifts,
            RelativeLayout giftsContainer,
            TextView giftsLabel,
            IndicatorLayout indicatorLayout,
            View line,
            TorsaVikMultipleBetBonusHint multiplebetBonusHint,
            LinearLayout oddsLayout,
            TextView oddsValue,
            CheckBox obreNorCheckBox,
            TextView obreNorHint,
            View obreNorSimBlocker,
            TextView obreNorStillWin,
            RelativeLayout obreNorStillWinContainer,
            TextView obreNorStillWinLabel,
            TextView overMaxStakeMsg,
            TextView overMaxStakeMsgForSystem,
            LinearLayout potentialWinLayout,
            TextView potentialWinValue,
            TextView potentialWinLabel,
            ConstraintLayout sportyInsure,
            TextView sportyInsureTitle,
            StakeItemLayout stakePerBetLayout,
            LinearLayout systemLayout,
            View topLine,
            LinearLayout totalStakeLayout,
            TextView totalStakeValue,
            LinearLayout whTaxLayout,
            TextView whTaxValue) {
        // Assignments follow the parameter order. The constructor checks nothing itself; the
        // no-null guarantee rests entirely on bind being its only caller.
        this.rootView = rootView;
        this.arrowDown = arrowDown;
        this.arrowUp = arrowUp;
        this.bonusLayout = bonusLayout;
        this.bonusValue = bonusValue;
        this.exciseTaxLayout = exciseTaxLayout;
        this.exciseTaxValue = exciseTaxValue;
        this.flexBetHint = flexBetHint;
        this.flexBetText = flexBetText;
        this.flexControlPanel = flexControlPanel;
        this.flexErrorMsg = flexErrorMsg;
        this.flexibetHelp = flexibetHelp;
        this.flexibetNum = flexibetNum;
        this.flexibleCheckBox = flexibleCheckBox;
        this.flexipop = flexipop;
        this.gifts = gifts;
        this.giftsContainer = giftsContainer;
        this.giftsLabel = giftsLabel;
        this.indicatorLayout = indicatorLayout;
        this.line = line;
        this.multiplebetBonusHint = multiplebetBonusHint;
        this.oddsLayout = oddsLayout;
        this.oddsValue = oddsValue;
        this.obreNorCheckBox = obreNorCheckBox;
        this.obreNorHint = obreNorHint;
        this.obreNorSimBlocker = obreNorSimBlocker;
        this.obreNorStillWin = obreNorStillWin;
        this.obreNorStillWinContainer = obreNorStillWinContainer;
        this.obreNorStillWinLabel = obreNorStillWinLabel;
        this.overMaxStakeMsg = overMaxStakeMsg;
        this.overMaxStakeMsgForSystem = overMaxStakeMsgForSystem;
        this.potentialWinLayout = potentialWinLayout;
        this.potentialWinValue = potentialWinValue;
        this.potentialWinLabel = potentialWinLabel;
        this.sportyInsure = sportyInsure;
        this.sportyInsureTitle = sportyInsureTitle;
        this.stakePerBetLayout = stakePerBetLayout;
        this.systemLayout = systemLayout;
        this.topLine = topLine;
        this.totalStakeLayout = totalStakeLayout;
        this.totalStakeValue = totalStakeValue;
        this.whTaxLayout = whTaxLayout;
        this.whTaxValue = whTaxValue;
    }

    /**
     * Narrows the View return type declared by ViewBinding.getRoot to RelativeLayout, so callers
     * need no cast to reach the root.
     */
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Tries the 42 IDs one after another in field order, nesting each lookup inside the previous
     * null check. The first null from ViewBindings.findChildViewById stops the chain, and the thrown NullPointerException
     * names only that ID. For example, with arrow_down present and both arrow_up and bonus_value
     * absent, the message names arrow_up.
     */
    public static TorsaVikFooterBinding bind(View rootView) {
        // Declared outside the labelled block so its last value survives the break and reaches
        // getResourceName below.
        int id;
        missingId:
        {
            // findChildViewById returns null when rootView is not a ViewGroup. It also searches
            // only the root's children and their subtrees, never the root itself, so in either
            // case arrow_down is the ID reported.
            id = R.id.arrow_down;
            ArrowButton arrowDown = (ArrowButton) ViewBindings.findChildViewById(rootView, id);
            if (arrowDown != null) {
                id = R.id.arrow_up;
                ArrowButton arrowUp = (ArrowButton) ViewBindings.findChildViewById(rootView, id);
                if (arrowUp != null) {
                    id = R.id.bonus_layout;
                    // Each call searches the children's subtrees again from the start, and no
                    // result is reused between the 42 lookups. If two descendants share an ID, the
                    // one reached first in child order is the one bound.
                    LinearLayout bonusLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (bonusLayout != null) {
                        id = R.id.bonus_value;
                        TextView bonusValue = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (bonusValue != null) {
                            id = R.id.excise_tax_layout;
                            LinearLayout exciseTaxLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                            if (exciseTaxLayout != null) {
                                id = R.id.excise_tax_value;
                                TextView exciseTaxValue = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (exciseTaxValue != null) {
                                    // The flex views, from flex_bet_hint through
                                    // flexible_check_box, are required like every other ID; a
                                    // layout that omits any of them cannot be bound by this class.
                                    id = R.id.flex_bet_hint;
                                    TextView flexBetHint = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (flexBetHint != null) {
                                        id = R.id.flex_bet_text;
                                        TextView flexBetText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (flexBetText != null) {
                                            id = R.id.flex_control_panel;
                                            RelativeLayout flexControlPanel = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (flexControlPanel != null) {
                                                id = R.id.flex_error_msg;
                                                TextView flexErrorMsg = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                if (flexErrorMsg != null) {
                                                    // Typed ImageView, so an ImageButton, which extends
                                                    // ImageView, carrying this ID also passes the cast.
                                                    id = R.id.flexibet_help;
                                                    ImageView flexibetHelp = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                    if (flexibetHelp != null) {
                                                        id = R.id.flexibet_num;
                                                        TextView flexibetNum = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (flexibetNum != null) {
                                                            id = R.id.flexible_check_box;
                                                            // There are two CheckBox fields, flexibleCheckBox
                                                            // here and obreNorCheckBox below. Each is tied to its
                                                            // own ID, and because they share a type, a swap
                                                            // would compile.
                                                            CheckBox flexibleCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
                                                            if (flexibleCheckBox != null) {
                                                                id = R.id.flexipop;
                                                                // Casts such as BubbleView, IndicatorLayout and
                                                                // TorsaVikMultipleBetBonusHint require the layout
                                                                // to declare those classes or subclasses. Any other
                                                                // type throws ClassCastException here rather than
                                                                // the missing-ID exception.
                                                                BubbleView flexipop = (BubbleView) ViewBindings.findChildViewById(rootView, id);
                                                                if (flexipop != null) {
                                                                    // gifts, gifts_container and gifts_label are three
                                                                    // independent lookups. Reordering these steps
                                                                    // changes only which ID is named when more than one
                                                                    // is absent, not which views are bound.
                                                                    id = R.id.gifts;
                                                                    TextView gifts = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (gifts != null) {
                                                                        id = R.id.gifts_container;
                                                                        RelativeLayout giftsContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                        if (giftsContainer != null) {
                                                                            id = R.id.gifts_label;
                                                                            TextView giftsLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (giftsLabel != null) {
                                                                                id = R.id.indicator_layout;
                                                                                IndicatorLayout indicatorLayout = (IndicatorLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                if (indicatorLayout != null) {
                                                                                    id = R.id.line;
                                                                                    // With no cast, this step can fail only when the ID
                                                                                    // is absent, never with ClassCastException.
                                                                                    View line = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (line != null) {
                                                                                        id = R.id.multiplebet_bonus_hint;
                                                                                        TorsaVikMultipleBetBonusHint multiplebetBonusHint = (TorsaVikMultipleBetBonusHint) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (multiplebetBonusHint != null) {
                                                                                            // Adding a required view takes five matching edits:
                                                                                            // a field, a constructor parameter, its assignment,
                                                                                            // an argument in the return call in the same
                                                                                            // position, and a new step that assigns id, looks
                                                                                            // the view up and checks it for null, with its own
                                                                                            // closing brace before the break.
                                                                                            id = R.id.odds_layout;
                                                                                            LinearLayout oddsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                            if (oddsLayout != null) {
                                                                                                id = R.id.odds_value;
                                                                                                TextView oddsValue = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (oddsValue != null) {
                                                                                                    id = R.id.one_cut_check_box;
                                                                                                    CheckBox obreNorCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (obreNorCheckBox != null) {
                                                                                                        id = R.id.one_cut_hint;
                                                                                                        TextView obreNorHint = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (obreNorHint != null) {
                                                                                                        // Indentation stops deepening from here, but every
                                                                                                        // following if still nests inside the one before it,
                                                                                                        // and each needs its own closing brace after the
                                                                                                        // return.
                                                                                                        id = R.id.one_cut_sim_blocker;
                                                                                                        View obreNorSimBlocker = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (obreNorSimBlocker != null) {
                                                                                                        id = R.id.one_cut_still_win;
                                                                                                        TextView obreNorStillWin = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (obreNorStillWin != null) {
                                                                                                        id = R.id.one_cut_still_win_container;
                                                                                                        RelativeLayout obreNorStillWinContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (obreNorStillWinContainer != null) {
                                                                                                        id = R.id.one_cut_still_win_label;
                                                                                                        TextView obreNorStillWinLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (obreNorStillWinLabel != null) {
                                                                                                        // over_max_stake_msg and
                                                                                                        // over_max_stake_msg_for_system are two distinct IDs
                                                                                                        // looked up separately; the layout must contain
                                                                                                        // both.
                                                                                                        id = R.id.over_max_stake_msg;
                                                                                                        TextView overMaxStakeMsg = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (overMaxStakeMsg != null) {
                                                                                                        id = R.id.over_max_stake_msg_for_system;
                                                                                                        TextView overMaxStakeMsgForSystem = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (overMaxStakeMsgForSystem != null) {
                                                                                                        // This ID and the next are spelled potentail_, while
                                                                                                        // potential_win_label two steps below uses
                                                                                                        // potential_; each lookup matches only the name
                                                                                                        // exactly as it appears in R.id.
                                                                                                        id = R.id.potentail_win_layout;
                                                                                                        LinearLayout potentialWinLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (potentialWinLayout != null) {
                                                                                                        id = R.id.potentail_win_value;
                                                                                                        TextView potentialWinValue = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (potentialWinValue != null) {
                                                                                                        id = R.id.potential_win_label;
                                                                                                        TextView potentialWinLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (potentialWinLabel != null) {
                                                                                                        // sporty_insure is a ConstraintLayout child inside
                                                                                                        // the RelativeLayout root; the cast here concerns
                                                                                                        // only that child and is unrelated to the type of
                                                                                                        // the root.
                                                                                                        id = R.id.sporty_insure;
                                                                                                        ConstraintLayout sportyInsure = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (sportyInsure != null) {
                                                                                                        id = R.id.sporty_insure_title;
                                                                                                        TextView sportyInsureTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (sportyInsureTitle != null) {
                                                                                                        id = R.id.stake_per_bet_layout;
                                                                                                        StakeItemLayout stakePerBetLayout = (StakeItemLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (stakePerBetLayout != null) {
                                                                                                        id = R.id.system_layout;
                                                                                                        LinearLayout systemLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (systemLayout != null) {
                                                                                                        // top_line and line are separate IDs bound to
                                                                                                        // topLine and line; both fields are plain View, so
                                                                                                        // swapping them in the constructor call would
                                                                                                        // compile.
                                                                                                        id = R.id.top_line;
                                                                                                        View topLine = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (topLine != null) {
                                                                                                        // total_stake_layout is the 39th lookup. If it is
                                                                                                        // absent, the 38 lookups before it have already run
                                                                                                        // and their results are dropped, because nothing is
                                                                                                        // stored until the constructor call.
                                                                                                        id = R.id.total_stake_layout;
                                                                                                        LinearLayout totalStakeLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (totalStakeLayout != null) {
                                                                                                        id = R.id.total_stake_value;
                                                                                                        TextView totalStakeValue = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (totalStakeValue != null) {
                                                                                                        id = R.id.wh_tax_layout;
                                                                                                        LinearLayout whTaxLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (whTaxLayout != null) {
                                                                                                        // This is the last of the 42 lookups. Control
                                                                                                        // reaches the return only when it is non-null, so a
                                                                                                        // single missing ID anywhere skips construction
                                                                                                        // entirely.
                                                                                                        id = R.id.wh_tax_value;
                                                                                                        TextView whTaxValue = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (whTaxValue != null) {
                                                                                                            // Arguments follow the constructor's parameter
                                                                                                            // order, root first. The RelativeLayout cast runs
                                                                                                            // here, after every lookup has succeeded, so a root
                                                                                                            // of another type surfaces as ClassCastException
                                                                                                            // only when all 42 children exist.
                                                                                                            return new TorsaVikFooterBinding(((RelativeLayout) rootView), arrowDown, arrowUp, bonusLayout, bonusValue, exciseTaxLayout, exciseTaxValue, flexBetHint, flexBetText, flexControlPanel, flexErrorMsg, flexibetHelp, flexibetNum, flexibleCheckBox, flexipop, gifts, giftsContainer, giftsLabel, indicatorLayout, line, multiplebetBonusHint, oddsLayout, oddsValue, obreNorCheckBox, obreNorHint, obreNorSimBlocker, obreNorStillWin, obreNorStillWinContainer, obreNorStillWinLabel, overMaxStakeMsg, overMaxStakeMsgForSystem, potentialWinLayout, potentialWinValue, potentialWinLabel, sportyInsure, sportyInsureTitle, stakePerBetLayout, systemLayout, topLine, totalStakeLayout, totalStakeValue, whTaxLayout, whTaxValue
                                                                                                            );
                                                                                                        }
                                                                                                        }
                                                                                                        }
                                                                                                        }
                                                                                                        }
                                                                                                        }
                                                                                                        }
                                                                                                        }
                                                                                                        }
                                                                                                        }
                                                                                                        }
                                                                                                        }
                                                                                                        }
                                                                                                        }
                                                                                                        }
                                                                                                        }
                                                                                                        }
                                                                                                        }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // No if has an else, so a failed check lets control fall out through the enclosing ifs
            // to this point; leaving the labelled block leads straight to the error path, because
            // the only successful exit is the return.
            break missingId;
        }
        // Example: if the first 23 views are found but one_cut_hint is absent, id still holds
        // R.id.one_cut_hint here, getResourceName yields a name ending in id/one_cut_hint, and
        // that name is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as NullPointerException, which is unchecked, so neither bind
        // nor inflate declares it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates instant_win_footer and binds its root. With attachToRoot true, parent must be
     * non-null because parent.addView is called.
     */
    public static TorsaVikFooterBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToRoot) {
        // attachToRoot is always false here so that inflate returns the layout root rather than
        // the parent. parent is still passed so it can supply the root's layout params, and the
        // step below does the attaching.
        View root = inflater.inflate(R.layout.instant_win_footer, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        // bind runs after the view has been added to parent, so if bind throws, parent keeps the
        // view even though no binding is returned.
        return bind(root);
    }
}
