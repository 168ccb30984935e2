/*
 * Holds direct references to the child views of a bet ticket row so callers can fill them without
 * repeated ID lookups. The static bind method looks up fourteen required child IDs in a fixed
 * order under a given root. It stops at the first ID that is absent; otherwise it hands all found
 * views plus the root to the private constructor. The resulting object is immutable, and callers
 * reach the layout itself through getRoot.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnetia.android.gp.R;

public final class BetTicketBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView flexOneBetInfo;

  @NonNull
  public final TextView ticketTime;

  @NonNull
  public final TextView betType;

  @NonNull
  public final TextView bonus;

  @NonNull
  public final TextView odds;

  @NonNull
  public final TextView returnAmount;

  @NonNull
  public final TextView stake;

  @NonNull
  public final TextView ticketId;

  @NonNull
  public final TextView ticketResult;

  @NonNull
  public final TextView totalBonus;

  @NonNull
  public final TextView totalOdds;

  @NonNull
  public final TextView totalReturn;

  @NonNull
  public final TextView totalStake;

  /**
   * Typed as plain View, so bind accepts any view class under the view_line ID and only View
   * methods are available without a cast.
   */
  @NonNull
  public final View viewLine;

  /**
   * Only reachable from bind, which has already checked every argument for null. The argument
   * order must match the call in bind exactly: most parameters share the TextView type, so a swap
   * would compile silently and bind the wrong views.
   */
  private BetTicketBinding(@NonNull ConstraintLayout rootView, @NonNull TextView flexOneBetInfo,
      @NonNull TextView ticketTime, @NonNull TextView betType, @NonNull TextView bonus,
      @NonNull TextView odds, @NonNull TextView returnAmount, @NonNull TextView stake,
      @NonNull TextView ticketId, @NonNull TextView ticketResult, @NonNull TextView totalBonus,
      @NonNull TextView totalOdds, @NonNull TextView totalReturn, @NonNull TextView totalStake,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.flexOneBetInfo = flexOneBetInfo;
    this.ticketTime = ticketTime;
    this.betType = betType;
    this.bonus = bonus;
    this.odds = odds;
    this.returnAmount = returnAmount;
    this.stake = stake;
    this.ticketId = ticketId;
    this.ticketResult = ticketResult;
    this.totalBonus = totalBonus;
    this.totalOdds = totalOdds;
    this.totalReturn = totalReturn;
    this.totalStake = totalStake;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a binding for a layout the caller has already inflated; this holder has no inflate
   * helper of its own.
   */
  @NonNull
  public static BetTicketBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labeled block by break skips the return and falls through to the error path, so
    // the final return is the only way out with a result.
    missingId: {
      // id is updated before each lookup, so when a lookup fails it still holds the ID of the
      // missing view. For example, if txt_bonus is absent, the checks stop after
      // flex_one_bet_info, tv_ticket_time and txt_bet_type were found, and the message names
      // txt_bonus.
      id = R.id.flex_one_bet_info;
      TextView flexOneBetInfo = ViewBindings.findChildViewById(rootView, id);
      if (flexOneBetInfo == null) {
        break missingId;
      }

      id = R.id.tv_ticket_time;
      TextView ticketTime = ViewBindings.findChildViewById(rootView, id);
      if (ticketTime == null) {
        break missingId;
      }

      id = R.id.txt_bet_type;
      TextView betType = ViewBindings.findChildViewById(rootView, id);
      if (betType == null) {
        break missingId;
      }

      id = R.id.txt_bonus;
      TextView bonus = ViewBindings.findChildViewById(rootView, id);
      if (bonus == null) {
        break missingId;
      }

      id = R.id.txt_odds;
      TextView odds = ViewBindings.findChildViewById(rootView, id);
      if (odds == null) {
        break missingId;
      }

      id = R.id.txt_return;
      TextView returnAmount = ViewBindings.findChildViewById(rootView, id);
      if (returnAmount == null) {
        break missingId;
      }

      id = R.id.txt_stake;
      TextView stake = ViewBindings.findChildViewById(rootView, id);
      if (stake == null) {
        break missingId;
      }

      id = R.id.txt_ticket_id;
      TextView ticketId = ViewBindings.findChildViewById(rootView, id);
      if (ticketId == null) {
        break missingId;
      }

      id = R.id.txt_ticket_result;
      TextView ticketResult = ViewBindings.findChildViewById(rootView, id);
      if (ticketResult == null) {
        break missingId;
      }

      id = R.id.txt_total_bonus;
      TextView totalBonus = ViewBindings.findChildViewById(rootView, id);
      if (totalBonus == null) {
        break missingId;
      }

      id = R.id.txt_total_odds;
      TextView totalOdds = ViewBindings.findChildViewById(rootView, id);
      if (totalOdds == null) {
        break missingId;
      }

      id = R.id.txt_total_return;
      TextView totalReturn = ViewBindings.findChildViewById(rootView, id);
      if (totalReturn == null) {
        break missingId;
      }

      id = R.id.txt_total_stake;
      TextView totalStake = ViewBindings.findChildViewById(rootView, id);
      if (totalStake == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast requires the root itself to be a ConstraintLayout; any other root type throws
      // ClassCastException here, even after all children were found.
      return new BetTicketBinding((ConstraintLayout) rootView, flexOneBetInfo, ticketTime, betType,
          bonus, odds, returnAmount, stake, ticketId, ticketResult, totalBonus, totalOdds,
          totalReturn, totalStake, viewLine);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so the exception
    // message carries a readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required child is reported as a NullPointerException; the views found before the
    // failure are simply dropped.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
