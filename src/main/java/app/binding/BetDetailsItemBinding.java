/*
 * Binds the fourteen required child views of a list-item style layout, rooted at a
 * ConstraintLayout, to public final fields. There is no inflate method: the caller supplies an
 * inflated tree to bind. bind checks each id in a fixed order and builds the binding only when all
 * are present. If one is missing, it throws with the name of the first absent id.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnetia.android.gp.R;

public final class BetDetailsItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts its argument to ConstraintLayout, so any other root class
   * throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnNext;

  @NonNull
  public final TextView flexOneBetInfo;

  /**
   * A second ConstraintLayout, separate from the root. findChildViewById never matches the root
   * itself, so this id must sit on a descendant for bind to succeed.
   */
  @NonNull
  public final ConstraintLayout layoutBetDetails;

  /**
   * Typed as plain View, so a view of any class carrying this id is accepted.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final TextView simulateGame;

  @NonNull
  public final TextView txtBetOutcome;

  @NonNull
  public final TextView txtBetType;

  @NonNull
  public final TextView txtDay;

  @NonNull
  public final TextView txtMonth;

  @NonNull
  public final TextView txtReturn;

  @NonNull
  public final TextView txtStake;

  @NonNull
  public final TextView txtTicketNumber;

  @NonNull
  public final TextView txtTotalReturn;

  @NonNull
  public final TextView txtTotalStake;

  private BetDetailsItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnNext,
      @NonNull TextView flexOneBetInfo, @NonNull ConstraintLayout layoutBetDetails,
      @NonNull View line1, @NonNull TextView simulateGame, @NonNull TextView txtBetOutcome,
      @NonNull TextView txtBetType, @NonNull TextView txtDay, @NonNull TextView txtMonth,
      @NonNull TextView txtReturn, @NonNull TextView txtStake, @NonNull TextView txtTicketNumber,
      @NonNull TextView txtTotalReturn, @NonNull TextView txtTotalStake) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.flexOneBetInfo = flexOneBetInfo;
    this.layoutBetDetails = layoutBetDetails;
    this.line1 = line1;
    this.simulateGame = simulateGame;
    this.txtBetOutcome = txtBetOutcome;
    this.txtBetType = txtBetType;
    this.txtDay = txtDay;
    this.txtMonth = txtMonth;
    this.txtReturn = txtReturn;
    this.txtStake = txtStake;
    this.txtTicketNumber = txtTicketNumber;
    this.txtTotalReturn = txtTotalReturn;
    this.txtTotalStake = txtTotalStake;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BetDetailsItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // For example, if txt_day is absent, the seven lookups before it succeed and id holds
    // R.id.txt_day when the break fires. The exception then names txt_day, and the five later ids
    // are not searched.
    missingId: {
      id = R.id.btn_next;
      // An id match whose view cannot be cast to ImageView throws ClassCastException at this
      // assignment, not the missing-view error.
      ImageView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.flex_one_bet_info;
      TextView flexOneBetInfo = ViewBindings.findChildViewById(rootView, id);
      if (flexOneBetInfo == null) {
        break missingId;
      }

      id = R.id.layout_bet_details;
      ConstraintLayout layoutBetDetails = ViewBindings.findChildViewById(rootView, id);
      if (layoutBetDetails == null) {
        break missingId;
      }

      id = R.id.line_1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.simulate_game;
      TextView simulateGame = ViewBindings.findChildViewById(rootView, id);
      if (simulateGame == null) {
        break missingId;
      }

      id = R.id.txt_bet_outcome;
      TextView txtBetOutcome = ViewBindings.findChildViewById(rootView, id);
      if (txtBetOutcome == null) {
        break missingId;
      }

      id = R.id.txt_bet_type;
      TextView txtBetType = ViewBindings.findChildViewById(rootView, id);
      if (txtBetType == null) {
        break missingId;
      }

      id = R.id.txt_day;
      TextView txtDay = ViewBindings.findChildViewById(rootView, id);
      if (txtDay == null) {
        break missingId;
      }

      id = R.id.txt_month;
      TextView txtMonth = ViewBindings.findChildViewById(rootView, id);
      if (txtMonth == null) {
        break missingId;
      }

      id = R.id.txt_return;
      TextView txtReturn = ViewBindings.findChildViewById(rootView, id);
      if (txtReturn == null) {
        break missingId;
      }

      id = R.id.txt_stake;
      TextView txtStake = ViewBindings.findChildViewById(rootView, id);
      if (txtStake == null) {
        break missingId;
      }

      id = R.id.txt_ticket_number;
      TextView txtTicketNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtTicketNumber == null) {
        break missingId;
      }

      id = R.id.txt_total_return;
      TextView txtTotalReturn = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalReturn == null) {
        break missingId;
      }

      id = R.id.txt_total_stake;
      TextView txtTotalStake = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalStake == null) {
        break missingId;
      }

      // Every field passed here has passed its null check, so a returned binding never holds a
      // null view.
      return new BetDetailsItemBinding((ConstraintLayout) rootView, btnNext, flexOneBetInfo,
          layoutBetDetails, line1, simulateGame, txtBetOutcome, txtBetType, txtDay, txtMonth,
          txtReturn, txtStake, txtTicketNumber, txtTotalReturn, txtTotalStake);
    }
    // Builds the error text from the full resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
