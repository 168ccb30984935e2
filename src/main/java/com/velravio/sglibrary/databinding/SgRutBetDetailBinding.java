/*
 * Holds typed references to the views of the sg_rut_bet_detail layout, whose root is a ScrollView.
 * Either inflate overload inflates that layout and hands its root to bind. bind looks up 36 child
 * views by id in a fixed order, casts the root, and passes everything to the constructor. bind can
 * also run on an existing view, as SgRutHistoryBinding does for its nested detail view. A missing
 * child makes bind throw a NullPointerException naming that id, so a partly filled binding is
 * never returned and callers never repeat the lookups.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velravio.sglibrary.R;

public final class SgRutBetDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot; when inflate ran with attachToParent false, the caller must add this view
   * to a hierarchy itself.
   */
  @NonNull
  public final ScrollView root;

  @NonNull
  public final TextView back;

  @NonNull
  public final TextView ball;

  @NonNull
  public final TextView black;

  @NonNull
  public final TextView blue;

  @NonNull
  public final View bottomD;

  @NonNull
  public final TextView checkTrans;

  @NonNull
  public final TextView column;

  @NonNull
  public final View columnD;

  @NonNull
  public final GridLayout columnGrid;

  /**
   * Not a child lookup: bind assigns the root itself here, so detail and root are the same
   * ScrollView and changes through either affect one view.
   */
  @NonNull
  public final ScrollView detail;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView even;

  @NonNull
  public final TextView high;

  @NonNull
  public final TextView low;

  @NonNull
  public final TextView lowHigh;

  @NonNull
  public final View lowHighD;

  @NonNull
  public final TextView odd;

  @NonNull
  public final TextView oddEven;

  @NonNull
  public final View oddEvenD;

  @NonNull
  public final TextView rebet;

  @NonNull
  public final TextView red;

  @NonNull
  public final TextView redBlack;

  @NonNull
  public final View redBlackD;

  @NonNull
  public final TextView result;

  @NonNull
  public final TextView rewards;

  @NonNull
  public final TextView rewardsValue;

  @NonNull
  public final TextView stake;

  @NonNull
  public final TextView stakeValue;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView statusValue;

  @NonNull
  public final TextView straight;

  @NonNull
  public final GridLayout straightC;

  @NonNull
  public final View straightD;

  @NonNull
  public final TextView ticketId;

  @NonNull
  public final TextView ticketIdValue;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView timeValue;

  /**
   * Assigns each argument without checking it; bind is the path that ensures none is null, so
   * direct callers must supply every view themselves.
   */
  public SgRutBetDetailBinding(@NonNull ScrollView root, @NonNull TextView back,
      @NonNull TextView ball, @NonNull TextView black, @NonNull TextView blue,
      @NonNull View bottomD, @NonNull TextView checkTrans, @NonNull TextView column,
      @NonNull View columnD, @NonNull GridLayout columnGrid, @NonNull ScrollView detail,
      @NonNull View divider, @NonNull TextView even, @NonNull TextView high, @NonNull TextView low,
      @NonNull TextView lowHigh, @NonNull View lowHighD, @NonNull TextView odd,
      @NonNull TextView oddEven, @NonNull View oddEvenD, @NonNull TextView rebet,
      @NonNull TextView red, @NonNull TextView redBlack, @NonNull View redBlackD,
      @NonNull TextView result, @NonNull TextView rewards, @NonNull TextView rewardsValue,
      @NonNull TextView stake, @NonNull TextView stakeValue, @NonNull TextView status,
      @NonNull TextView statusValue, @NonNull TextView straight, @NonNull GridLayout straightC,
      @NonNull View straightD, @NonNull TextView ticketId, @NonNull TextView ticketIdValue,
      @NonNull TextView time, @NonNull TextView timeValue) {
    this.root = root;
    this.back = back;
    this.ball = ball;
    this.black = black;
    this.blue = blue;
    this.bottomD = bottomD;
    this.checkTrans = checkTrans;
    this.column = column;
    this.columnD = columnD;
    this.columnGrid = columnGrid;
    this.detail = detail;
    this.divider = divider;
    this.even = even;
    this.high = high;
    this.low = low;
    this.lowHigh = lowHigh;
    this.lowHighD = lowHighD;
    this.odd = odd;
    this.oddEven = oddEven;
    this.oddEvenD = oddEvenD;
    this.rebet = rebet;
    this.red = red;
    this.redBlack = redBlack;
    this.redBlackD = redBlackD;
    this.result = result;
    this.rewards = rewards;
    this.rewardsValue = rewardsValue;
    this.stake = stake;
    this.stakeValue = stakeValue;
    this.status = status;
    this.statusValue = statusValue;
    this.straight = straight;
    this.straightC = straightC;
    this.straightD = straightD;
    this.ticketId = ticketId;
    this.ticketIdValue = ticketIdValue;
    this.time = time;
    this.timeValue = timeValue;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView type instead of plain View, so callers get the root without a cast.
    return root;
  }

  @NonNull
  public static SgRutBetDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a parent and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgRutBetDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so parent, if given, only supplies
    // layout params. The attach is done separately by addView, so root stays the layout's own
    // ScrollView rather than the parent that inflate returns when it attaches.
    View root = inflater.inflate(R.layout.sg_rut_bet_detail, parent, false);
    // A true attachToParent needs a non-null parent; with null, addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any addView, so the lookups run on the inflated root in both cases. If
    // an id is missing, the exception comes after the root may already be attached to parent.
    return bind(root);
  }

  /**
   * Works on any ScrollView that holds this layout's children, not only one from inflate. Lookups
   * go in declaration order, so when several ids are missing only the first is reported; if
   * neither check_trans nor rebet is found, the exception names check_trans.
   */
  @NonNull
  public static SgRutBetDetailBinding bind(@NonNull View rootView) {
    // The first missing child leaves the block and reports its id below.
    int id;
    missingId: {
      // id is set before every lookup so that, after a break, it still holds the id that was not
      // found.
      id = R.id.back;
      // findChildViewById returns null when no match is found. Its result is cast to the local's
      // declared type, so a view of another class with this id fails with ClassCastException
      // instead of reaching the null check.
      TextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.ball;
      TextView ball = ViewBindings.findChildViewById(rootView, id);
      if (ball == null) {
        break missingId;
      }

      id = R.id.black;
      TextView black = ViewBindings.findChildViewById(rootView, id);
      if (black == null) {
        break missingId;
      }

      id = R.id.blue;
      TextView blue = ViewBindings.findChildViewById(rootView, id);
      if (blue == null) {
        break missingId;
      }

      id = R.id.bottom_d;
      View bottomD = ViewBindings.findChildViewById(rootView, id);
      if (bottomD == null) {
        break missingId;
      }

      id = R.id.check_trans;
      TextView checkTrans = ViewBindings.findChildViewById(rootView, id);
      if (checkTrans == null) {
        break missingId;
      }

      id = R.id.column;
      TextView column = ViewBindings.findChildViewById(rootView, id);
      if (column == null) {
        break missingId;
      }

      id = R.id.column_d;
      View columnD = ViewBindings.findChildViewById(rootView, id);
      if (columnD == null) {
        break missingId;
      }

      id = R.id.column_grid;
      GridLayout columnGrid = ViewBindings.findChildViewById(rootView, id);
      if (columnGrid == null) {
        break missingId;
      }

      // Casting rootView instead of searching makes detail the root itself. The cast sits between
      // lookups, so a root that is not a ScrollView fails here with ClassCastException once the
      // first nine ids are found, before any missing later id can be reported.
      ScrollView detail = (ScrollView) rootView;

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.even;
      TextView even = ViewBindings.findChildViewById(rootView, id);
      if (even == null) {
        break missingId;
      }

      id = R.id.high;
      TextView high = ViewBindings.findChildViewById(rootView, id);
      if (high == null) {
        break missingId;
      }

      id = R.id.low;
      TextView low = ViewBindings.findChildViewById(rootView, id);
      if (low == null) {
        break missingId;
      }

      id = R.id.low_high;
      TextView lowHigh = ViewBindings.findChildViewById(rootView, id);
      if (lowHigh == null) {
        break missingId;
      }

      id = R.id.low_high_d;
      View lowHighD = ViewBindings.findChildViewById(rootView, id);
      if (lowHighD == null) {
        break missingId;
      }

      id = R.id.odd;
      TextView odd = ViewBindings.findChildViewById(rootView, id);
      if (odd == null) {
        break missingId;
      }

      id = R.id.odd_even;
      TextView oddEven = ViewBindings.findChildViewById(rootView, id);
      if (oddEven == null) {
        break missingId;
      }

      id = R.id.odd_even_d;
      View oddEvenD = ViewBindings.findChildViewById(rootView, id);
      if (oddEvenD == null) {
        break missingId;
      }

      id = R.id.rebet;
      TextView rebet = ViewBindings.findChildViewById(rootView, id);
      if (rebet == null) {
        break missingId;
      }

      id = R.id.red;
      TextView red = ViewBindings.findChildViewById(rootView, id);
      if (red == null) {
        break missingId;
      }

      id = R.id.red_black;
      TextView redBlack = ViewBindings.findChildViewById(rootView, id);
      if (redBlack == null) {
        break missingId;
      }

      id = R.id.red_black_d;
      View redBlackD = ViewBindings.findChildViewById(rootView, id);
      if (redBlackD == null) {
        break missingId;
      }

      id = R.id.result;
      TextView result = ViewBindings.findChildViewById(rootView, id);
      if (result == null) {
        break missingId;
      }

      id = R.id.rewards;
      TextView rewards = ViewBindings.findChildViewById(rootView, id);
      if (rewards == null) {
        break missingId;
      }

      id = R.id.rewards_value;
      TextView rewardsValue = ViewBindings.findChildViewById(rootView, id);
      if (rewardsValue == null) {
        break missingId;
      }

      id = R.id.stake;
      TextView stake = ViewBindings.findChildViewById(rootView, id);
      if (stake == null) {
        break missingId;
      }

      id = R.id.stake_value;
      TextView stakeValue = ViewBindings.findChildViewById(rootView, id);
      if (stakeValue == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.status_value;
      TextView statusValue = ViewBindings.findChildViewById(rootView, id);
      if (statusValue == null) {
        break missingId;
      }

      id = R.id.straight;
      TextView straight = ViewBindings.findChildViewById(rootView, id);
      if (straight == null) {
        break missingId;
      }

      id = R.id.straight_c;
      GridLayout straightC = ViewBindings.findChildViewById(rootView, id);
      if (straightC == null) {
        break missingId;
      }

      id = R.id.straight_d;
      View straightD = ViewBindings.findChildViewById(rootView, id);
      if (straightD == null) {
        break missingId;
      }

      id = R.id.ticket_id;
      TextView ticketId = ViewBindings.findChildViewById(rootView, id);
      if (ticketId == null) {
        break missingId;
      }

      id = R.id.ticket_id_value;
      TextView ticketIdValue = ViewBindings.findChildViewById(rootView, id);
      if (ticketIdValue == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.time_value;
      TextView timeValue = ViewBindings.findChildViewById(rootView, id);
      if (timeValue == null) {
        break missingId;
      }

      // Reached only when all 36 lookups succeed; rootView is cast again for the root field,
      // giving the same object as detail.
      return new SgRutBetDetailBinding((ScrollView) rootView, back, ball, black, blue, bottomD,
          checkTrans, column, columnD, columnGrid, detail, divider, even, high, low, lowHigh,
          lowHighD, odd, oddEven, oddEvenD, rebet, red, redBlack, redBlackD, result, rewards,
          rewardsValue, stake, stakeValue, status, statusValue, straight, straightC, straightD,
          ticketId, ticketIdValue, time, timeValue);
    }
    // getResourceName turns the numeric id into its package:type/entry form, for example a name
    // ending in id/back, so the message shows which view the layout lacks; this runs only on
    // failure.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here surfaces a missing view as soon as the binding is made, not later when a field
    // is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
