/*
 * Holds direct references to the fourteen child views of a layout whose root is a
 * ConstraintLayout, so callers can read and change them without repeated id searches. The static
 * bind method is the only way to build an instance. It looks each view up by id inside a given
 * root and stops at the first one not found, throwing with that id's resource name. Otherwise it
 * passes every view to the private constructor. getRoot hands back the same root that was passed
 * to bind.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elnetia.android.gp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BetDetailsBinding implements ViewBinding {
  /**
   * The view given to bind, kept as the root; bind casts it to ConstraintLayout, so a root of any
   * other class fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnNext;

  @NonNull
  public final TextView flexOneBetInfo;

  @NonNull
  public final ConstraintLayout layoutBetDetails;

  /**
   * Typed as plain View, so whatever widget class carries line_1 in the layout satisfies the
   * lookup.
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

  /**
   * Private and called only from bind once every lookup has returned non-null, so each final
   * public field holds a real view for the binding's whole lifetime.
   */
  private BetDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnNext,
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

  /**
   * Looks the views up in field order. Each miss breaks out of the labeled block with id still
   * holding the failed lookup, so only the first missing view is reported. Example: if txt_day is
   * absent, the seven lookups from btn_next to txt_bet_type pass, id equals R.id.txt_day at the
   * break, and the exception names that entry.
   */
  @NonNull
  public static BetDetailsBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btn_next;
      // The generic result is cast to the declared type at this assignment, so a view with this id
      // but of another class throws ClassCastException rather than taking the missing-view path.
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

      // Reached only when all fourteen lookups succeeded; the cast assumes the root passed in is a
      // ConstraintLayout.
      return new BetDetailsBinding((ConstraintLayout) rootView, btnNext, flexOneBetInfo,
          layoutBetDetails, line1, simulateGame, txtBetOutcome, txtBetType, txtDay, txtMonth,
          txtReturn, txtStake, txtTicketNumber, txtTotalReturn, txtTotalStake);
    }
    // Runs only after a break; getResourceName gives the package:type/entry form of the failed id
    // and itself throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
