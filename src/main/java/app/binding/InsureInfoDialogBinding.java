/*
 * Gives typed field access to the views of the spr_insure_info_dialog layout, so callers use
 * fields instead of repeated id lookups. Both inflate overloads build the view tree and pass its
 * root to bind. bind looks up each required child by id in a fixed order and builds the binding
 * only when all thirty-eight are found. The first missing view stops the search and is reported by
 * resource name in a NullPointerException. Every field is final and set once in the private
 * constructor, so an instance always points at the tree it was bound to.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.jalvedor.widget.ArrowButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InsureInfoDialogBinding implements ViewBinding {
  /**
   * The inflated layout root. bind casts the given view to ConstraintLayout, so a root of any
   * other type fails there with a ClassCastException.
   */
  private final ConstraintLayout rootView;

  /**
   * ArrowButton is a widget type outside the platform, but bind requires it under arrow_down and
   * arrow_up exactly like the platform views.
   */
  public final ArrowButton arrowDown;

  public final ArrowButton arrowUp;

  public final CardView cardView;

  public final ImageView close;

  /**
   * This field and flexBetGroup are ConstraintLayout Group helpers. A Group's visibility is
   * applied to the views it references, and the layout must still declare both ids or bind fails.
   */
  public final Group cutBetGroup;

  public final View divider;

  public final Group flexBetGroup;

  public final RelativeLayout flexibet;

  public final TextView flexibetNum;

  public final TextView flexibetText;

  public final TextView flexible;

  public final TextView flexibleInfo1;

  public final TextView flexibleInfo2;

  public final TextView flexibleInfo3;

  public final TextView flexibleRule1;

  public final TextView flexibleRule2;

  public final TextView flexibleRule3;

  /**
   * All five numbered containers are required. A layout that defines fewer than five of these ids
   * makes bind throw.
   */
  public final LinearLayout icContainer1;

  public final LinearLayout icContainer2;

  public final LinearLayout icContainer3;

  public final LinearLayout icContainer4;

  public final LinearLayout icContainer5;

  public final View infoBg;

  public final TextView obreNor;

  public final TextView obreNorInfo;

  /**
   * This field and obreNorInfo3 are typed as CardView, unlike obreNorInfo, so text cannot be set
   * on them directly.
   */
  public final CardView obreNorInfo2;

  public final CardView obreNorInfo3;

  public final TextView obreNorRule1;

  public final TextView obreNorRule2;

  public final TextView obreNorStillWin;

  public final TextView obreNorStillWinLabel;

  public final ScrollView scrollView;

  public final TextView toWinLabel;

  public final TextView toWinValue;

  public final TextView tvGameLost;

  public final TextView tvGameLost2;

  public final TextView tvGameWin;

  public final TextView tvGameWin2;

  /**
   * The constructor is private, so instances come only from bind, which passes only non-null
   * views. Arguments are positional, so a new view must be added at the same position here, in the
   * field list and in the bind call.
   */
  private InsureInfoDialogBinding(ConstraintLayout rootView, ArrowButton arrowDown,
      ArrowButton arrowUp, CardView cardView, ImageView close,
      Group cutBetGroup, View divider, Group flexBetGroup,
      RelativeLayout flexibet, TextView flexibetNum,
      TextView flexibetText, TextView flexible, TextView flexibleInfo1,
      TextView flexibleInfo2, TextView flexibleInfo3,
      TextView flexibleRule1, TextView flexibleRule2,
      TextView flexibleRule3, LinearLayout icContainer1,
      LinearLayout icContainer2, LinearLayout icContainer3,
      LinearLayout icContainer4, LinearLayout icContainer5, View infoBg,
      TextView obreNor, TextView obreNorInfo, CardView obreNorInfo2,
      CardView obreNorInfo3, TextView obreNorRule1, TextView obreNorRule2,
      TextView obreNorStillWin, TextView obreNorStillWinLabel,
      ScrollView scrollView, TextView toWinLabel, TextView toWinValue,
      TextView tvGameLost, TextView tvGameLost2, TextView tvGameWin,
      TextView tvGameWin2) {
    this.rootView = rootView;
    this.arrowDown = arrowDown;
    this.arrowUp = arrowUp;
    this.cardView = cardView;
    this.close = close;
    this.cutBetGroup = cutBetGroup;
    this.divider = divider;
    this.flexBetGroup = flexBetGroup;
    this.flexibet = flexibet;
    this.flexibetNum = flexibetNum;
    this.flexibetText = flexibetText;
    this.flexible = flexible;
    this.flexibleInfo1 = flexibleInfo1;
    this.flexibleInfo2 = flexibleInfo2;
    this.flexibleInfo3 = flexibleInfo3;
    this.flexibleRule1 = flexibleRule1;
    this.flexibleRule2 = flexibleRule2;
    this.flexibleRule3 = flexibleRule3;
    this.icContainer1 = icContainer1;
    this.icContainer2 = icContainer2;
    this.icContainer3 = icContainer3;
    this.icContainer4 = icContainer4;
    this.icContainer5 = icContainer5;
    this.infoBg = infoBg;
    this.obreNor = obreNor;
    this.obreNorInfo = obreNorInfo;
    this.obreNorInfo2 = obreNorInfo2;
    this.obreNorInfo3 = obreNorInfo3;
    this.obreNorRule1 = obreNorRule1;
    this.obreNorRule2 = obreNorRule2;
    this.obreNorStillWin = obreNorStillWin;
    this.obreNorStillWinLabel = obreNorStillWinLabel;
    this.scrollView = scrollView;
    this.toWinLabel = toWinLabel;
    this.toWinValue = toWinValue;
    this.tvGameLost = tvGameLost;
    this.tvGameLost2 = tvGameLost2;
    this.tvGameWin = tvGameWin;
    this.tvGameWin2 = tvGameWin2;
  }

  /**
   * Returns the view that bind received, typed as ConstraintLayout so callers need no cast.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Form with no parent: the root gets no parent layout params and is not attached, so the caller
   * must add getRoot() somewhere itself.
   */
  public static InsureInfoDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static InsureInfoDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, so inflate returns the layout root and not the
    // parent. A parent, when given, only supplies layout params for the root.
    View root = inflater.inflate(R.layout.spr_insure_info_dialog, parent, false);
    // Attaching is done by hand here. With attachToParent true, parent must not be null or addView
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Resolves the children of the fresh tree; a missing id at this point means the layout and
    // this class disagree.
    return bind(root);
  }

  /**
   * Accepts a root inflated here or anywhere else, as long as it is a ConstraintLayout containing
   * every required id.
   */
  public static InsureInfoDialogBinding bind(View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each successful lookup falls through to the next one. Any break jumps to the error path
    // below with id still holding the failed id. Example: if card_view is absent, arrow_down and
    // arrow_up succeed, id becomes R.id.card_view, the break fires, and no later id is checked.
    missingId: {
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

      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.cut_bet_group;
      Group cutBetGroup = ViewBindings.findChildViewById(rootView, id);
      if (cutBetGroup == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.flex_bet_group;
      Group flexBetGroup = ViewBindings.findChildViewById(rootView, id);
      if (flexBetGroup == null) {
        break missingId;
      }

      id = R.id.flexibet;
      RelativeLayout flexibet = ViewBindings.findChildViewById(rootView, id);
      if (flexibet == null) {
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
      TextView flexible = ViewBindings.findChildViewById(rootView, id);
      if (flexible == null) {
        break missingId;
      }

      id = R.id.flexible_info_1;
      TextView flexibleInfo1 = ViewBindings.findChildViewById(rootView, id);
      if (flexibleInfo1 == null) {
        break missingId;
      }

      id = R.id.flexible_info_2;
      TextView flexibleInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (flexibleInfo2 == null) {
        break missingId;
      }

      id = R.id.flexible_info_3;
      TextView flexibleInfo3 = ViewBindings.findChildViewById(rootView, id);
      if (flexibleInfo3 == null) {
        break missingId;
      }

      id = R.id.flexible_rule_1;
      TextView flexibleRule1 = ViewBindings.findChildViewById(rootView, id);
      if (flexibleRule1 == null) {
        break missingId;
      }

      id = R.id.flexible_rule_2;
      TextView flexibleRule2 = ViewBindings.findChildViewById(rootView, id);
      if (flexibleRule2 == null) {
        break missingId;
      }

      id = R.id.flexible_rule_3;
      TextView flexibleRule3 = ViewBindings.findChildViewById(rootView, id);
      if (flexibleRule3 == null) {
        break missingId;
      }

      id = R.id.ic_container_1;
      LinearLayout icContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (icContainer1 == null) {
        break missingId;
      }

      id = R.id.ic_container_2;
      LinearLayout icContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (icContainer2 == null) {
        break missingId;
      }

      id = R.id.ic_container_3;
      LinearLayout icContainer3 = ViewBindings.findChildViewById(rootView, id);
      if (icContainer3 == null) {
        break missingId;
      }

      id = R.id.ic_container_4;
      LinearLayout icContainer4 = ViewBindings.findChildViewById(rootView, id);
      if (icContainer4 == null) {
        break missingId;
      }

      id = R.id.ic_container_5;
      LinearLayout icContainer5 = ViewBindings.findChildViewById(rootView, id);
      if (icContainer5 == null) {
        break missingId;
      }

      id = R.id.info_bg;
      View infoBg = ViewBindings.findChildViewById(rootView, id);
      if (infoBg == null) {
        break missingId;
      }

      // The field obreNor is bound to R.id.one_cut, and the obreNor fields that follow are bound
      // to the matching one_cut ids. Search the layout by these ids, not by the field names.
      id = R.id.one_cut;
      TextView obreNor = ViewBindings.findChildViewById(rootView, id);
      if (obreNor == null) {
        break missingId;
      }

      id = R.id.one_cut_info;
      TextView obreNorInfo = ViewBindings.findChildViewById(rootView, id);
      if (obreNorInfo == null) {
        break missingId;
      }

      id = R.id.one_cut_info_2;
      CardView obreNorInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (obreNorInfo2 == null) {
        break missingId;
      }

      id = R.id.one_cut_info_3;
      CardView obreNorInfo3 = ViewBindings.findChildViewById(rootView, id);
      if (obreNorInfo3 == null) {
        break missingId;
      }

      id = R.id.one_cut_rule_1;
      TextView obreNorRule1 = ViewBindings.findChildViewById(rootView, id);
      if (obreNorRule1 == null) {
        break missingId;
      }

      id = R.id.one_cut_rule_2;
      TextView obreNorRule2 = ViewBindings.findChildViewById(rootView, id);
      if (obreNorRule2 == null) {
        break missingId;
      }

      id = R.id.one_cut_still_win;
      TextView obreNorStillWin = ViewBindings.findChildViewById(rootView, id);
      if (obreNorStillWin == null) {
        break missingId;
      }

      id = R.id.one_cut_still_win_label;
      TextView obreNorStillWinLabel = ViewBindings.findChildViewById(rootView, id);
      if (obreNorStillWinLabel == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.to_win_label;
      TextView toWinLabel = ViewBindings.findChildViewById(rootView, id);
      if (toWinLabel == null) {
        break missingId;
      }

      id = R.id.to_win_value;
      TextView toWinValue = ViewBindings.findChildViewById(rootView, id);
      if (toWinValue == null) {
        break missingId;
      }

      id = R.id.tv_game_lost;
      TextView tvGameLost = ViewBindings.findChildViewById(rootView, id);
      if (tvGameLost == null) {
        break missingId;
      }

      id = R.id.tv_game_lost_2;
      TextView tvGameLost2 = ViewBindings.findChildViewById(rootView, id);
      if (tvGameLost2 == null) {
        break missingId;
      }

      id = R.id.tv_game_win;
      TextView tvGameWin = ViewBindings.findChildViewById(rootView, id);
      if (tvGameWin == null) {
        break missingId;
      }

      id = R.id.tv_game_win_2;
      TextView tvGameWin2 = ViewBindings.findChildViewById(rootView, id);
      if (tvGameWin2 == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root cast is unchecked, so a root that is
      // not a ConstraintLayout throws ClassCastException here, after all children were already
      // found.
      return new InsureInfoDialogBinding((ConstraintLayout) rootView, arrowDown, arrowUp, cardView,
          close, cutBetGroup, divider, flexBetGroup, flexibet, flexibetNum, flexibetText, flexible,
          flexibleInfo1, flexibleInfo2, flexibleInfo3, flexibleRule1, flexibleRule2, flexibleRule3,
          icContainer1, icContainer2, icContainer3, icContainer4, icContainer5, infoBg, obreNor,
          obreNorInfo, obreNorInfo2, obreNorInfo3, obreNorRule1, obreNorRule2, obreNorStillWin,
          obreNorStillWinLabel, scrollView, toWinLabel, toWinValue, tvGameLost, tvGameLost2,
          tvGameWin, tvGameWin2);
    }
    // Turns the failing numeric id into its full resource name (package, type and entry) so the
    // message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means a caller never receives a partly bound
    // instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
