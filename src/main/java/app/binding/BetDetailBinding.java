/*
 * Holds typed references to the views of a bet detail row whose root is a ConstraintLayout. A
 * caller that already has the root view calls bind, which looks up fourteen required children by
 * id in a fixed order and passes them to the private constructor. No inflate method is offered
 * here, so inflating the layout is left to the caller. Once built, every field is final and
 * non-null, and getRoot returns the same root that was bound.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnetia.android.gp.R;

public final class BetDetailBinding implements ViewBinding {
  /**
   * Kept private so callers reach the root only through getRoot, which returns it typed as
   * ConstraintLayout rather than plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView betId;

  /**
   * A nested ConstraintLayout found by its own id among the root's descendants, so it is a
   * different object from rootView.
   */
  @NonNull
  public final ConstraintLayout pairDetailsLayout;

  @NonNull
  public final TextView awayTeamName;

  @NonNull
  public final TextView homeTeamName;

  @NonNull
  public final TextView htFt;

  @NonNull
  public final TextView market;

  @NonNull
  public final TextView marketResult;

  @NonNull
  public final TextView outcome;

  @NonNull
  public final TextView outcomeResult;

  @NonNull
  public final TextView pick;

  @NonNull
  public final TextView pickResult;

  @NonNull
  public final TextView resultHtFt;

  @NonNull
  public final TextView versus;

  @NonNull
  public final View viewLine;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no argument arrives null.
   */
  private BetDetailBinding(@NonNull ConstraintLayout rootView, @NonNull TextView betId,
      @NonNull ConstraintLayout pairDetailsLayout, @NonNull TextView awayTeamName,
      @NonNull TextView homeTeamName, @NonNull TextView htFt, @NonNull TextView market,
      @NonNull TextView marketResult, @NonNull TextView outcome, @NonNull TextView outcomeResult,
      @NonNull TextView pick, @NonNull TextView pickResult, @NonNull TextView resultHtFt,
      @NonNull TextView versus, @NonNull View viewLine) {
    this.rootView = rootView;
    this.betId = betId;
    this.pairDetailsLayout = pairDetailsLayout;
    this.awayTeamName = awayTeamName;
    this.homeTeamName = homeTeamName;
    this.htFt = htFt;
    this.market = market;
    this.marketResult = marketResult;
    this.outcome = outcome;
    this.outcomeResult = outcomeResult;
    this.pick = pick;
    this.pickResult = pickResult;
    this.resultHtFt = resultHtFt;
    this.versus = versus;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each assignment to id comes before its lookup, so when a lookup returns null, id still names
   * the view that failed. Example: if txt_market is absent, the five earlier lookups succeed, the
   * break leaves id equal to R.id.txt_market, and the views after it are never searched.
   */
  @NonNull
  public static BetDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    // findChildViewById searches the root's descendants and skips the root itself, so an id
    // carried by the root does not satisfy any lookup here.
    missingId: {
      id = R.id.bet_id;
      TextView betId = ViewBindings.findChildViewById(rootView, id);
      if (betId == null) {
        break missingId;
      }

      id = R.id.layout_pair_details;
      ConstraintLayout pairDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (pairDetailsLayout == null) {
        break missingId;
      }

      id = R.id.txt_away_team_name;
      TextView awayTeamName = ViewBindings.findChildViewById(rootView, id);
      if (awayTeamName == null) {
        break missingId;
      }

      id = R.id.txt_home_team_name;
      TextView homeTeamName = ViewBindings.findChildViewById(rootView, id);
      if (homeTeamName == null) {
        break missingId;
      }

      id = R.id.txt_ht_ft;
      TextView htFt = ViewBindings.findChildViewById(rootView, id);
      if (htFt == null) {
        break missingId;
      }

      id = R.id.txt_market;
      TextView market = ViewBindings.findChildViewById(rootView, id);
      if (market == null) {
        break missingId;
      }

      id = R.id.txt_market_result;
      TextView marketResult = ViewBindings.findChildViewById(rootView, id);
      if (marketResult == null) {
        break missingId;
      }

      id = R.id.txt_outcome;
      TextView outcome = ViewBindings.findChildViewById(rootView, id);
      if (outcome == null) {
        break missingId;
      }

      id = R.id.txt_outcome_result;
      TextView outcomeResult = ViewBindings.findChildViewById(rootView, id);
      if (outcomeResult == null) {
        break missingId;
      }

      id = R.id.txt_pick;
      TextView pick = ViewBindings.findChildViewById(rootView, id);
      if (pick == null) {
        break missingId;
      }

      id = R.id.txt_pick_result;
      TextView pickResult = ViewBindings.findChildViewById(rootView, id);
      if (pickResult == null) {
        break missingId;
      }

      id = R.id.txt_result_ht_ft;
      TextView resultHtFt = ViewBindings.findChildViewById(rootView, id);
      if (resultHtFt == null) {
        break missingId;
      }

      id = R.id.txt_vs;
      TextView versus = ViewBindings.findChildViewById(rootView, id);
      if (versus == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The root is cast only after all children are found, so a root that is not a
      // ConstraintLayout fails here with ClassCastException rather than with the missing-id
      // message.
      return new BetDetailBinding((ConstraintLayout) rootView, betId, pairDetailsLayout,
          awayTeamName, homeTeamName, htFt, market, marketResult, outcome, outcomeResult, pick,
          pickResult, resultHtFt, versus, viewLine);
    }
    // Reached only through a break; getResourceName turns the int id into a name of the form
    // package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException even though nothing was dereferenced, so that is the
    // type a caller must catch to handle a layout lacking one of these ids.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
