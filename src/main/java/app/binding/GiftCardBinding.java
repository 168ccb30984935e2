/*
 * Binds a card layout whose root is a ConstraintLayout. It holds a top and a bottom area, a more
 * label with its arrow, a button inside its own frame, and text views for cash, currency,
 * condition, content, date, title and type. There is no inflate method, so callers pass bind a
 * view tree they built elsewhere, and bind returns a binding with every field filled or throws an
 * error naming the first id it could not find.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnetia.android.gp.R;

public final class GiftCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from the id iv_more_arrow; field names drop the iv_, tv_ and layout_ prefixes of their
   * ids, so search the layout by id rather than by field name.
   */
  @NonNull
  public final ImageView moreArrow;

  @NonNull
  public final ConstraintLayout bottomArea;

  @NonNull
  public final ConstraintLayout topArea;

  /**
   * The button text and giftButtonLayout, the frame around it, are separate views with separate
   * ids, so styling one does not affect the other.
   */
  @NonNull
  public final TextView giftButton;

  @NonNull
  public final FrameLayout giftButtonLayout;

  @NonNull
  public final TextView giftCash;

  @NonNull
  public final TextView giftCondition;

  @NonNull
  public final TextView giftContent;

  @NonNull
  public final TextView giftCurrency;

  @NonNull
  public final TextView giftDate;

  @NonNull
  public final TextView giftTitle;

  @NonNull
  public final TextView giftType;

  @NonNull
  public final TextView more;

  /**
   * Private, so instances come only from bind; the fourteen view arguments arrive in the same
   * order as the lookups.
   */
  private GiftCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView moreArrow,
      @NonNull ConstraintLayout bottomArea, @NonNull ConstraintLayout topArea,
      @NonNull TextView giftButton, @NonNull FrameLayout giftButtonLayout,
      @NonNull TextView giftCash, @NonNull TextView giftCondition, @NonNull TextView giftContent,
      @NonNull TextView giftCurrency, @NonNull TextView giftDate, @NonNull TextView giftTitle,
      @NonNull TextView giftType, @NonNull TextView more) {
    this.rootView = rootView;
    this.moreArrow = moreArrow;
    this.bottomArea = bottomArea;
    this.topArea = topArea;
    this.giftButton = giftButton;
    this.giftButtonLayout = giftButtonLayout;
    this.giftCash = giftCash;
    this.giftCondition = giftCondition;
    this.giftContent = giftContent;
    this.giftCurrency = giftCurrency;
    this.giftDate = giftDate;
    this.giftTitle = giftTitle;
    this.giftType = giftType;
    this.more = more;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftCardBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which the error then names.
    int id;
    missingId: {
      // Ids are checked in alphabetical order, from iv_more_arrow to tv_more, so if both
      // tv_gift_title and tv_more are missing, the error names tv_gift_title.
      id = R.id.iv_more_arrow;
      ImageView moreArrow = ViewBindings.findChildViewById(rootView, id);
      if (moreArrow == null) {
        break missingId;
      }

      // bottomArea and topArea are ConstraintLayouts inside the root ConstraintLayout, and each
      // must be found by its own id.
      id = R.id.layout_bottom_area;
      ConstraintLayout bottomArea = ViewBindings.findChildViewById(rootView, id);
      if (bottomArea == null) {
        break missingId;
      }

      id = R.id.layout_top_area;
      ConstraintLayout topArea = ViewBindings.findChildViewById(rootView, id);
      if (topArea == null) {
        break missingId;
      }

      id = R.id.tv_gift_button;
      TextView giftButton = ViewBindings.findChildViewById(rootView, id);
      if (giftButton == null) {
        break missingId;
      }

      // This lookup covers the FrameLayout that wraps the button, and it runs right after the
      // lookup for the button's TextView.
      id = R.id.tv_gift_button_layout;
      FrameLayout giftButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftButtonLayout == null) {
        break missingId;
      }

      id = R.id.tv_gift_cash;
      TextView giftCash = ViewBindings.findChildViewById(rootView, id);
      if (giftCash == null) {
        break missingId;
      }

      id = R.id.tv_gift_condition;
      TextView giftCondition = ViewBindings.findChildViewById(rootView, id);
      if (giftCondition == null) {
        break missingId;
      }

      id = R.id.tv_gift_content;
      TextView giftContent = ViewBindings.findChildViewById(rootView, id);
      if (giftContent == null) {
        break missingId;
      }

      id = R.id.tv_gift_currency;
      TextView giftCurrency = ViewBindings.findChildViewById(rootView, id);
      if (giftCurrency == null) {
        break missingId;
      }

      id = R.id.tv_gift_date;
      TextView giftDate = ViewBindings.findChildViewById(rootView, id);
      if (giftDate == null) {
        break missingId;
      }

      id = R.id.tv_gift_title;
      TextView giftTitle = ViewBindings.findChildViewById(rootView, id);
      if (giftTitle == null) {
        break missingId;
      }

      id = R.id.tv_gift_type;
      TextView giftType = ViewBindings.findChildViewById(rootView, id);
      if (giftType == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      // Reached only when all thirteen child lookups have succeeded; the cast to ConstraintLayout
      // throws if the root is another type.
      return new GiftCardBinding((ConstraintLayout) rootView, moreArrow, bottomArea, topArea,
          giftButton, giftButtonLayout, giftCash, giftCondition, giftContent, giftCurrency,
          giftDate, giftTitle, giftType, more);
    }
    // Builds the error text from the id of the lookup that failed; for example, a missing
    // tv_gift_date is reported by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
