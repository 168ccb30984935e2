/*
 * Binds a ticket header row rooted at a ConstraintLayout: an arrow image, a divider line, two text
 * views and a win image. Callers either use the three-argument inflate, which inflates without
 * attaching, optionally adds the root to the parent and binds it, or pass an existing root to
 * bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elnetia.android.gp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SimItemTicketHeaderBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatImageView arrow;

  /**
   * Held as a plain View, so any view type under divide_line is accepted without a cast.
   */
  public final View divideLine;

  public final TextView flexOneBetInfo;

  public final TextView navigationTitle;

  public final AppCompatImageView winImg;

  private SimItemTicketHeaderBinding(ConstraintLayout rootView,
      AppCompatImageView arrow, View divideLine,
      TextView flexOneBetInfo, TextView navigationTitle,
      AppCompatImageView winImg) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.divideLine = divideLine;
    this.flexOneBetInfo = flexOneBetInfo;
    this.navigationTitle = navigationTitle;
    this.winImg = winImg;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SimItemTicketHeaderBinding bind(View rootView) {
    int id;
    missingId: {
      // Five lookups run in the order arrow, divide_line, flex_one_bet_info, navigation_title,
      // win_img. id is updated before each, so the break path reports the first absent one; for
      // example, navigation_title when only it and win_img are missing.
      id = R.id.arrow;
      AppCompatImageView arrow = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.divide_line;
      View divideLine = ViewBindings.findChildViewById(rootView, id);
      if (divideLine == null) {
        break missingId;
      }

      id = R.id.flex_one_bet_info;
      TextView flexOneBetInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (flexOneBetInfo == null) {
        break missingId;
      }

      id = R.id.navigation_title;
      TextView navigationTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (navigationTitle == null) {
        break missingId;
      }

      id = R.id.win_img;
      AppCompatImageView winImg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (winImg == null) {
        break missingId;
      }

      return new SimItemTicketHeaderBinding((ConstraintLayout) rootView, arrow, divideLine,
          flexOneBetInfo, navigationTitle, winImg);
    }
    // The stored id is turned into its resource name so the failure message names the view rather
    // than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static SimItemTicketHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sim_item_ticket_header, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return SimItemTicketHeaderBinding.bind(root);
  }
}
