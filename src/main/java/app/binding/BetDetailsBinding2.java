/*
 * Holds typed references to the fourteen child views of a bet-detail row whose root is a
 * ConstraintLayout, so callers can read and set them without repeated lookups. The static bind
 * method is the only way to build an instance. It looks up each child by resource id under the
 * supplied root view and passes the results to the private constructor, which only stores them.
 * The first id that finds no view stops the lookups and raises a NullPointerException naming that
 * id, so a returned binding has every field non-null.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnetia.android.gp.R;

/**
 * Every field is final and set once by the constructor, so a binding stays tied to the view tree
 * it was bound to; a re-inflated tree needs a new bind call.
 */
public final class BetDetailsBinding2 implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView betId;

  @NonNull
  public final ConstraintLayout layoutPairDetails;

  @NonNull
  public final TextView txtAwayTeamName;

  @NonNull
  public final TextView txtHomeTeamName;

  @NonNull
  public final TextView txtHtFt;

  @NonNull
  public final TextView txtMarket;

  @NonNull
  public final TextView txtMarketResult;

  @NonNull
  public final TextView txtOutcome;

  @NonNull
  public final TextView txtOutcomeResult;

  @NonNull
  public final TextView txtPick;

  @NonNull
  public final TextView txtPickResult;

  @NonNull
  public final TextView txtResultHtFt;

  @NonNull
  public final TextView txtVs;

  /**
   * Typed as plain View, so bind accepts any view class carrying the view_line id.
   */
  @NonNull
  public final View viewLine;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded; the parameter
   * order must match the argument order in bind's constructor call, or views would land in the
   * wrong fields.
   */
  private BetDetailsBinding2(@NonNull ConstraintLayout root, @NonNull TextView betId,
      @NonNull ConstraintLayout layoutPairDetails, @NonNull TextView txtAwayTeamName,
      @NonNull TextView txtHomeTeamName, @NonNull TextView txtHtFt, @NonNull TextView txtMarket,
      @NonNull TextView txtMarketResult, @NonNull TextView txtOutcome,
      @NonNull TextView txtOutcomeResult, @NonNull TextView txtPick, @NonNull TextView txtPickResult,
      @NonNull TextView txtResultHtFt, @NonNull TextView txtVs, @NonNull View viewLine) {
    this.root = root;
    this.betId = betId;
    this.layoutPairDetails = layoutPairDetails;
    this.txtAwayTeamName = txtAwayTeamName;
    this.txtHomeTeamName = txtHomeTeamName;
    this.txtHtFt = txtHtFt;
    this.txtMarket = txtMarket;
    this.txtMarketResult = txtMarketResult;
    this.txtOutcome = txtOutcome;
    this.txtOutcomeResult = txtOutcomeResult;
    this.txtPick = txtPick;
    this.txtPickResult = txtPickResult;
    this.txtResultHtFt = txtResultHtFt;
    this.txtVs = txtVs;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Each step writes the id first and looks it up second, so when a lookup returns null the break
   * leaves id holding the absent one. Example: if bet_id resolves but layout_pair_details does
   * not, the block exits at the second check, the message names layout_pair_details, and the
   * twelve later lookups never run.
   */
  @NonNull
  public static BetDetailsBinding2 bind(@NonNull View rootView) {
    int id;
    // The labeled block is one shared exit: every break skips the return and falls through to the
    // error path below, without nested ifs.
    missingId: {
      id = R.id.bet_id;
      TextView betId = ViewBindings.findChildViewById(rootView, id);
      if (betId == null) {
        break missingId;
      }

      id = R.id.layout_pair_details;
      ConstraintLayout layoutPairDetails = ViewBindings.findChildViewById(rootView, id);
      if (layoutPairDetails == null) {
        break missingId;
      }

      id = R.id.txt_away_team_name;
      TextView txtAwayTeamName = ViewBindings.findChildViewById(rootView, id);
      if (txtAwayTeamName == null) {
        break missingId;
      }

      id = R.id.txt_home_team_name;
      TextView txtHomeTeamName = ViewBindings.findChildViewById(rootView, id);
      if (txtHomeTeamName == null) {
        break missingId;
      }

      id = R.id.txt_ht_ft;
      TextView txtHtFt = ViewBindings.findChildViewById(rootView, id);
      if (txtHtFt == null) {
        break missingId;
      }

      id = R.id.txt_market;
      TextView txtMarket = ViewBindings.findChildViewById(rootView, id);
      if (txtMarket == null) {
        break missingId;
      }

      id = R.id.txt_market_result;
      TextView txtMarketResult = ViewBindings.findChildViewById(rootView, id);
      if (txtMarketResult == null) {
        break missingId;
      }

      id = R.id.txt_outcome;
      TextView txtOutcome = ViewBindings.findChildViewById(rootView, id);
      if (txtOutcome == null) {
        break missingId;
      }

      id = R.id.txt_outcome_result;
      TextView txtOutcomeResult = ViewBindings.findChildViewById(rootView, id);
      if (txtOutcomeResult == null) {
        break missingId;
      }

      id = R.id.txt_pick;
      TextView txtPick = ViewBindings.findChildViewById(rootView, id);
      if (txtPick == null) {
        break missingId;
      }

      id = R.id.txt_pick_result;
      TextView txtPickResult = ViewBindings.findChildViewById(rootView, id);
      if (txtPickResult == null) {
        break missingId;
      }

      id = R.id.txt_result_ht_ft;
      TextView txtResultHtFt = ViewBindings.findChildViewById(rootView, id);
      if (txtResultHtFt == null) {
        break missingId;
      }

      id = R.id.txt_vs;
      TextView txtVs = ViewBindings.findChildViewById(rootView, id);
      if (txtVs == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root type fails here with a
      // ClassCastException rather than with the missing-id error.
      return new BetDetailsBinding2((ConstraintLayout) rootView, betId, layoutPairDetails,
          txtAwayTeamName, txtHomeTeamName, txtHtFt, txtMarket, txtMarketResult, txtOutcome,
          txtOutcomeResult, txtPick, txtPickResult, txtResultHtFt, txtVs, viewLine);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form, so the message says which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
