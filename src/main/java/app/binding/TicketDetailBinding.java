/*
 * Collects the views of a ticket summary layout into public final fields: text views for id, time,
 * bet type, stakes, odds, returns, bonuses and two tax rows, plus grouping, spacing and line
 * views. The class has no inflate method, so a caller inflates the layout and passes its root to
 * bind. bind looks up every child in a fixed order, stops at the first one not found and throws
 * with that id's resource name; on success the constructor stores each reference unchanged. Every
 * field is required, so a layout lacking any of these ids cannot be bound at all.
 */
package app.binding;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnetia.android.gp.R;

public final class TicketDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group: setting its visibility applies to every view it references, so one
   * call shows or hides that whole set together.
   */
  @NonNull
  public final Group bonusGroup;

  /**
   * An android.widget.Space, which takes room in the layout but draws nothing.
   */
  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final TextView flexOneBetInfo;

  /**
   * This Group shares its name with the excise tax label and value fields below; which views it
   * references is defined in the layout, not here.
   */
  @NonNull
  public final Group ticketExciseTaxGroup;

  @NonNull
  public final Group ticketWhTaxGroup;

  @NonNull
  public final TextView tvTicketTime;

  @NonNull
  public final TextView txtBetType;

  @NonNull
  public final TextView txtBonus;

  @NonNull
  public final TextView txtOdds;

  @NonNull
  public final TextView txtReturn;

  @NonNull
  public final TextView txtStake;

  @NonNull
  public final TextView txtTicketExciseTaxLabel;

  @NonNull
  public final TextView txtTicketExciseTaxValue;

  @NonNull
  public final TextView txtTicketId;

  @NonNull
  public final TextView txtTicketResult;

  @NonNull
  public final TextView txtTicketWhTaxLabel;

  @NonNull
  public final TextView txtTicketWhTaxValue;

  @NonNull
  public final TextView txtTotalBonus;

  @NonNull
  public final TextView txtTotalOdds;

  @NonNull
  public final TextView txtTotalReturn;

  @NonNull
  public final TextView txtTotalStake;

  /**
   * This field is typed as plain View, so the lookup accepts whatever widget class the layout uses
   * for this id.
   */
  @NonNull
  public final View viewLine;

  /**
   * Only bind calls this constructor, after every lookup has returned non-null; the arguments
   * match the field order one to one.
   */
  private TicketDetailBinding(@NonNull ConstraintLayout rootView, @NonNull Group bonusGroup,
      @NonNull Space bottomSpace, @NonNull TextView flexOneBetInfo,
      @NonNull Group ticketExciseTaxGroup, @NonNull Group ticketWhTaxGroup,
      @NonNull TextView tvTicketTime, @NonNull TextView txtBetType, @NonNull TextView txtBonus,
      @NonNull TextView txtOdds, @NonNull TextView txtReturn, @NonNull TextView txtStake,
      @NonNull TextView txtTicketExciseTaxLabel, @NonNull TextView txtTicketExciseTaxValue,
      @NonNull TextView txtTicketId, @NonNull TextView txtTicketResult,
      @NonNull TextView txtTicketWhTaxLabel, @NonNull TextView txtTicketWhTaxValue,
      @NonNull TextView txtTotalBonus, @NonNull TextView txtTotalOdds,
      @NonNull TextView txtTotalReturn, @NonNull TextView txtTotalStake, @NonNull View viewLine) {
    this.rootView = rootView;
    this.bonusGroup = bonusGroup;
    this.bottomSpace = bottomSpace;
    this.flexOneBetInfo = flexOneBetInfo;
    this.ticketExciseTaxGroup = ticketExciseTaxGroup;
    this.ticketWhTaxGroup = ticketWhTaxGroup;
    this.tvTicketTime = tvTicketTime;
    this.txtBetType = txtBetType;
    this.txtBonus = txtBonus;
    this.txtOdds = txtOdds;
    this.txtReturn = txtReturn;
    this.txtStake = txtStake;
    this.txtTicketExciseTaxLabel = txtTicketExciseTaxLabel;
    this.txtTicketExciseTaxValue = txtTicketExciseTaxValue;
    this.txtTicketId = txtTicketId;
    this.txtTicketResult = txtTicketResult;
    this.txtTicketWhTaxLabel = txtTicketWhTaxLabel;
    this.txtTicketWhTaxValue = txtTicketWhTaxValue;
    this.txtTotalBonus = txtTotalBonus;
    this.txtTotalOdds = txtTotalOdds;
    this.txtTotalReturn = txtTotalReturn;
    this.txtTotalStake = txtTotalStake;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root that was passed to bind, cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static TicketDetailBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with id still set
    // to the id that failed.
    missingId: {
      id = R.id.bonus_group;
      // findChildViewById returns null when no descendant of rootView has this id; a match on
      // rootView itself does not count.
      Group bonusGroup = ViewBindings.findChildViewById(rootView, id);
      if (bonusGroup == null) {
        break missingId;
      }

      id = R.id.bottom_space;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.flex_one_bet_info;
      TextView flexOneBetInfo = ViewBindings.findChildViewById(rootView, id);
      if (flexOneBetInfo == null) {
        break missingId;
      }

      id = R.id.ticket_excise_tax_group;
      Group ticketExciseTaxGroup = ViewBindings.findChildViewById(rootView, id);
      if (ticketExciseTaxGroup == null) {
        break missingId;
      }

      id = R.id.ticket_wh_tax_group;
      Group ticketWhTaxGroup = ViewBindings.findChildViewById(rootView, id);
      if (ticketWhTaxGroup == null) {
        break missingId;
      }

      id = R.id.tv_ticket_time;
      TextView tvTicketTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketTime == null) {
        break missingId;
      }

      id = R.id.txt_bet_type;
      TextView txtBetType = ViewBindings.findChildViewById(rootView, id);
      if (txtBetType == null) {
        break missingId;
      }

      id = R.id.txt_bonus;
      TextView txtBonus = ViewBindings.findChildViewById(rootView, id);
      if (txtBonus == null) {
        break missingId;
      }

      id = R.id.txt_odds;
      TextView txtOdds = ViewBindings.findChildViewById(rootView, id);
      if (txtOdds == null) {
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

      id = R.id.txt_ticket_excise_tax_label;
      TextView txtTicketExciseTaxLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtTicketExciseTaxLabel == null) {
        break missingId;
      }

      id = R.id.txt_ticket_excise_tax_value;
      TextView txtTicketExciseTaxValue = ViewBindings.findChildViewById(rootView, id);
      if (txtTicketExciseTaxValue == null) {
        break missingId;
      }

      id = R.id.txt_ticket_id;
      TextView txtTicketId = ViewBindings.findChildViewById(rootView, id);
      if (txtTicketId == null) {
        break missingId;
      }

      id = R.id.txt_ticket_result;
      TextView txtTicketResult = ViewBindings.findChildViewById(rootView, id);
      if (txtTicketResult == null) {
        break missingId;
      }

      id = R.id.txt_ticket_wh_tax_label;
      TextView txtTicketWhTaxLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtTicketWhTaxLabel == null) {
        break missingId;
      }

      id = R.id.txt_ticket_wh_tax_value;
      TextView txtTicketWhTaxValue = ViewBindings.findChildViewById(rootView, id);
      if (txtTicketWhTaxValue == null) {
        break missingId;
      }

      id = R.id.txt_total_bonus;
      TextView txtTotalBonus = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalBonus == null) {
        break missingId;
      }

      id = R.id.txt_total_odds;
      TextView txtTotalOdds = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalOdds == null) {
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

      id = R.id.view_line;
      // This is the last lookup, so reaching the return below means every earlier id was found.
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root type throws
      // ClassCastException here instead of the missing-id error.
      return new TicketDetailBinding((ConstraintLayout) rootView, bonusGroup, bottomSpace,
          flexOneBetInfo, ticketExciseTaxGroup, ticketWhTaxGroup, tvTicketTime, txtBetType,
          txtBonus, txtOdds, txtReturn, txtStake, txtTicketExciseTaxLabel, txtTicketExciseTaxValue,
          txtTicketId, txtTicketResult, txtTicketWhTaxLabel, txtTicketWhTaxValue, txtTotalBonus,
          txtTotalOdds, txtTotalReturn, txtTotalStake, viewLine);
    }
    // getResourceName throws Resources.NotFoundException if id is not a known resource. Otherwise
    // it yields a package:type/entry string, for example one ending in id/txt_total_odds when that
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
