/*
 * Keeps typed references to the child views of the cash-out match brief layout, so callers can
 * skip repeated id lookups. inflate builds the view tree from the layout resource, adds it to a
 * parent if asked, and passes the new root to bind. bind finds each required child by id. It
 * either builds the binding or throws, naming the first id it could not find. The private
 * constructor only stores what bind found, so every public field is non-null once an instance
 * exists.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.dorrimex.android.common_ui.widgets.CashOutLoadingButton;
import com.elnetia.android.gp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CashOutMatchBriefBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View autoCashoutInfo;

  @NonNull
  public final TextView autoCashoutStatus;

  @NonNull
  public final ImageView autoCashoutStatusIcon;

  @NonNull
  public final CashOutLoadingButton cashOut;

  /**
   * A ConstraintLayout Group draws nothing itself; it shows or hides the views it references as
   * one unit.
   */
  @NonNull
  public final Group groupAutoCashout;

  @NonNull
  public final TextView stake;

  @NonNull
  public final TextView teams;

  @NonNull
  public final TextView viewDetail;

  private CashOutMatchBriefBinding(@NonNull ConstraintLayout rootView,
      @NonNull View autoCashoutInfo, @NonNull TextView autoCashoutStatus,
      @NonNull ImageView autoCashoutStatusIcon, @NonNull CashOutLoadingButton cashOut,
      @NonNull Group groupAutoCashout, @NonNull TextView stake, @NonNull TextView teams,
      @NonNull TextView viewDetail) {
    this.rootView = rootView;
    this.autoCashoutInfo = autoCashoutInfo;
    this.autoCashoutStatus = autoCashoutStatus;
    this.autoCashoutStatusIcon = autoCashoutStatusIcon;
    this.cashOut = cashOut;
    this.groupAutoCashout = groupAutoCashout;
    this.stake = stake;
    this.teams = teams;
    this.viewDetail = viewDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CashOutMatchBriefBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root instead of the parent, and bind
    // needs that root. The optional attach is then done by hand with addView.
    View root = inflater.inflate(R.layout.spr_cash_out_match_brief_phase_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CashOutMatchBriefBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      // Lookups run in alphabetical order of id and stop at the first miss. If several views are
      // absent, only the first in this order is reported.
      id = R.id.auto_cashout_info_container;
      View autoCashoutInfo = ViewBindings.findChildViewById(rootView, id);
      if (autoCashoutInfo == null) {
        break missingId;
      }

      id = R.id.auto_cashout_status;
      TextView autoCashoutStatus = ViewBindings.findChildViewById(rootView, id);
      if (autoCashoutStatus == null) {
        break missingId;
      }

      id = R.id.auto_cashout_status_icon;
      ImageView autoCashoutStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (autoCashoutStatusIcon == null) {
        break missingId;
      }

      id = R.id.cash_out;
      CashOutLoadingButton cashOut = ViewBindings.findChildViewById(rootView, id);
      if (cashOut == null) {
        break missingId;
      }

      id = R.id.group_auto_cashout;
      Group groupAutoCashout = ViewBindings.findChildViewById(rootView, id);
      if (groupAutoCashout == null) {
        break missingId;
      }

      id = R.id.stake;
      TextView stake = ViewBindings.findChildViewById(rootView, id);
      if (stake == null) {
        break missingId;
      }

      id = R.id.teams;
      TextView teams = ViewBindings.findChildViewById(rootView, id);
      if (teams == null) {
        break missingId;
      }

      id = R.id.view_detail;
      TextView viewDetail = ViewBindings.findChildViewById(rootView, id);
      if (viewDetail == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout. Any other root type
      // throws ClassCastException here, even when every child was found.
      return new CashOutMatchBriefBinding((ConstraintLayout) rootView, autoCashoutInfo,
          autoCashoutStatus, autoCashoutStatusIcon, cashOut, groupAutoCashout, stake, teams,
          viewDetail);
    }
    // This is reached only through a break, and id still holds the failed lookup's id.
    // getResourceName turns it into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
