/*
 * Wraps the views of the spr_sport_event_market_title layout, which is rooted in a RelativeLayout.
 * The inflate method builds the tree and calls bind. bind finds seven child views by id, reuses
 * the root as the container field, and throws a NullPointerException naming the first missing id.
 * All references reach the private constructor only after every lookup succeeds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.widget.ListenableSpinner;

/** @noinspection unused*/
public final class SportEventMarketTitleBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dateWeek;

  @NonNull
  public final TextView fourthButton;

  @NonNull
  public final TextView leftButton;

  /**
   * The root itself, the same object as rootView, not a child found by id.
   */
  @NonNull
  public final RelativeLayout container;

  /**
   * Found under the same R.id.market_title that LiveHeaderItemBinding uses, but here it is
   * expected to be a LinearLayout rather than the root of a nested binding.
   */
  @NonNull
  public final LinearLayout marketTitle;

  @NonNull
  public final TextView midButton;

  @NonNull
  public final TextView rightButton;

  @NonNull
  public final ListenableSpinner specifierSpinner;

  private SportEventMarketTitleBinding(
      @NonNull RelativeLayout rootView,
      @NonNull TextView dateWeek,
      @NonNull TextView fourthButton,
      @NonNull TextView leftButton,
      @NonNull RelativeLayout container,
      @NonNull LinearLayout marketTitle,
      @NonNull TextView midButton,
      @NonNull TextView rightButton,
      @NonNull ListenableSpinner specifierSpinner
  ) {
    this.rootView = rootView;
    this.dateWeek = dateWeek;
    this.fourthButton = fourthButton;
    this.leftButton = leftButton;
    this.container = container;
    this.marketTitle = marketTitle;
    this.midButton = midButton;
    this.rightButton = rightButton;
    this.specifierSpinner = specifierSpinner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SportEventMarketTitleBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup root,
      boolean attachToRoot
  ) {
    // attachToRoot is passed to the inflater as false, so root only supplies layout params and
    // attaching is done explicitly below.
    View view = inflater.inflate(R.layout.spr_sport_event_market_title, root, false);
    // root must be non-null when attachToRoot is true, because addView is called on it.
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static SportEventMarketTitleBinding bind(@NonNull View rootView) {

    int id;
    missingId:
    {
      id = R.id.date_week;
      @Nullable
      TextView dateWeek = ViewBindings.findChildViewById(rootView, id);
      if (dateWeek == null) {
        break missingId;
      }

      id = R.id.fourth_button;
      @Nullable
      TextView fourthButton = ViewBindings.findChildViewById(rootView, id);
      if (fourthButton == null) {
        break missingId;
      }

      id = R.id.left_button;
      @Nullable
      TextView leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      // This cast sits between lookups. A root other than a RelativeLayout throws a
      // ClassCastException here, after dateWeek, fourthButton and leftButton were found but before
      // the rest are checked.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.market_title;
      @Nullable
      LinearLayout marketTitle = ViewBindings.findChildViewById(rootView, id);
      if (marketTitle == null) {
        break missingId;
      }

      id = R.id.mid_button;
      @Nullable
      TextView midButton = ViewBindings.findChildViewById(rootView, id);
      if (midButton == null) {
        break missingId;
      }

      id = R.id.right_button;
      @Nullable
      TextView rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.specifier_spinner;
      @Nullable
      ListenableSpinner specifierSpinner = ViewBindings.findChildViewById(rootView, id);
      if (specifierSpinner == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument. rootView and container end up referring
      // to the same object.
      return new SportEventMarketTitleBinding((RelativeLayout) rootView, dateWeek, fourthButton,
          leftButton, container, marketTitle, midButton, rightButton, specifierSpinner);
    }
    // The id left from the last attempted lookup is turned into its resource name for the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
