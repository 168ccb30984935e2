/*
 * Looks up the views of the activity_transaction_success layout once and keeps them as typed
 * fields, so callers can reach each child without repeating lookups. Callers get an instance from
 * inflate, which inflates the layout and passes its root to bind, or from bind directly when they
 * already hold an inflated root. bind checks each child id in a fixed order. It then either builds
 * the holder from all of them or throws, naming the first id it could not find. Every field is
 * final and set once in the private constructor, so the holder does not change after bind returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrimex.android.common_ui.widgets.CommonButton;
import com.elnetia.android.gp.R;

/**
 * Implementing ViewBinding lets generic code ask any binding for its root view without knowing the
 * layout.
 */
public final class ActivityTransactionSuccessBinding implements ViewBinding {
  /**
   * Private and read only through getRoot. bind fills it by casting the view it receives, so that
   * view must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView amount;

  /**
   * A ConstraintLayout Group: setting its visibility applies to the views it references in the
   * layout XML, not to a single child.
   */
  @NonNull
  public final Group amountGroup;

  @NonNull
  public final TextView amountLabel;

  @NonNull
  public final ImageView bvnGift;

  @NonNull
  public final TextView checkStatus;

  /**
   * Typed as plain View because no subtype API is needed to hold it.
   */
  @NonNull
  public final View diverLine;

  @NonNull
  public final View diverLine2;

  /**
   * Custom widget type. The assignment in bind checks the found view against CommonButton, so a
   * view of another class with the done_btn id fails there with ClassCastException.
   */
  @NonNull
  public final CommonButton doneBtn;

  /**
   * Guidelines are ConstraintLayout positioning helpers that draw nothing. They are kept here
   * because bind requires every id in the list.
   */
  @NonNull
  public final Guideline guidelineBegin;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView info1;

  @NonNull
  public final TextView info2;

  @NonNull
  public final TextView infoLabel1;

  @NonNull
  public final TextView infoLabel2;

  @NonNull
  public final TextView netPayout;

  @NonNull
  public final TextView netPayoutLabel;

  @NonNull
  public final TextView paymentTo;

  @NonNull
  public final LinearLayout paymentToContainer;

  @NonNull
  public final ImageView paymentToIcon;

  @NonNull
  public final TextView paymentToLabel;

  @NonNull
  public final TextView submissionTip;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleBar;

  @NonNull
  public final TextView tradeNo;

  @NonNull
  public final TextView tradeNoLabel;

  @NonNull
  public final TextView whTax;

  @NonNull
  public final TextView whTaxDescription;

  @NonNull
  public final Group whTaxGroup;

  /**
   * Typed as AppCompatImageView, unlike the plain ImageView fields. The field type must match the
   * class of the view in the layout, or its assignment in bind fails.
   */
  @NonNull
  public final AppCompatImageView whTaxHelp;

  @NonNull
  public final TextView whTaxLabel;

  /**
   * Private, so bind is the only way to build an instance. Many parameters share the TextView
   * type, so swapping two arguments in the call from bind would still compile but would attach the
   * wrong views to the fields.
   */
  private ActivityTransactionSuccessBinding(@NonNull ConstraintLayout root,
      @NonNull TextView amount, @NonNull Group amountGroup, @NonNull TextView amountLabel,
      @NonNull ImageView bvnGift, @NonNull TextView checkStatus, @NonNull View diverLine,
      @NonNull View diverLine2, @NonNull CommonButton doneBtn, @NonNull Guideline guidelineBegin,
      @NonNull Guideline guidelineEnd, @NonNull ImageView imageView, @NonNull TextView info1,
      @NonNull TextView info2, @NonNull TextView infoLabel1, @NonNull TextView infoLabel2,
      @NonNull TextView netPayout, @NonNull TextView netPayoutLabel, @NonNull TextView paymentTo,
      @NonNull LinearLayout paymentToContainer, @NonNull ImageView paymentToIcon,
      @NonNull TextView paymentToLabel, @NonNull TextView submissionTip, @NonNull TextView title,
      @NonNull TextView titleBar, @NonNull TextView tradeNo, @NonNull TextView tradeNoLabel,
      @NonNull TextView whTax, @NonNull TextView whTaxDescription, @NonNull Group whTaxGroup,
      @NonNull AppCompatImageView whTaxHelp, @NonNull TextView whTaxLabel) {
    // Each field stores the reference passed in. The holder and the view tree point at the same
    // view objects.
    this.root = root;
    this.amount = amount;
    this.amountGroup = amountGroup;
    this.amountLabel = amountLabel;
    this.bvnGift = bvnGift;
    this.checkStatus = checkStatus;
    this.diverLine = diverLine;
    this.diverLine2 = diverLine2;
    this.doneBtn = doneBtn;
    this.guidelineBegin = guidelineBegin;
    this.guidelineEnd = guidelineEnd;
    this.imageView = imageView;
    this.info1 = info1;
    this.info2 = info2;
    this.infoLabel1 = infoLabel1;
    this.infoLabel2 = infoLabel2;
    this.netPayout = netPayout;
    this.netPayoutLabel = netPayoutLabel;
    this.paymentTo = paymentTo;
    this.paymentToContainer = paymentToContainer;
    this.paymentToIcon = paymentToIcon;
    this.paymentToLabel = paymentToLabel;
    this.submissionTip = submissionTip;
    this.title = title;
    this.titleBar = titleBar;
    this.tradeNo = tradeNo;
    this.tradeNoLabel = tradeNoLabel;
    this.whTax = whTax;
    this.whTaxDescription = whTaxDescription;
    this.whTaxGroup = whTaxGroup;
    this.whTaxHelp = whTaxHelp;
    this.whTaxLabel = whTaxLabel;
  }

  /**
   * Covariant override: returns the root as ConstraintLayout rather than View, so callers need no
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Does not inflate anything. It only searches the given tree, so the same root can be bound
   * again and yields a new holder over the same views.
   */
  @NonNull
  public static ActivityTransactionSuccessBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // Control leaves this labeled block in only two ways: the return at its end, or a break when a
    // lookup finds nothing. Code after the block therefore runs only on failure.
    missingId: {
      // Lookups run in the listed order, and each first stores its id. If two views are missing,
      // only the earlier one in this order is reported.
      id = R.id.amount;
      // findChildViewById searches the descendants of rootView and returns null when none has the
      // id.
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.amount_group;
      Group amountGroup = ViewBindings.findChildViewById(rootView, id);
      if (amountGroup == null) {
        break missingId;
      }

      id = R.id.amount_label;
      TextView amountLabel = ViewBindings.findChildViewById(rootView, id);
      if (amountLabel == null) {
        break missingId;
      }

      id = R.id.bvn_gift;
      ImageView bvnGift = ViewBindings.findChildViewById(rootView, id);
      if (bvnGift == null) {
        break missingId;
      }

      id = R.id.check_status;
      TextView checkStatus = ViewBindings.findChildViewById(rootView, id);
      if (checkStatus == null) {
        break missingId;
      }

      id = R.id.diver_line;
      View diverLine = ViewBindings.findChildViewById(rootView, id);
      if (diverLine == null) {
        break missingId;
      }

      id = R.id.diver_line_2;
      View diverLine2 = ViewBindings.findChildViewById(rootView, id);
      if (diverLine2 == null) {
        break missingId;
      }

      id = R.id.done_btn;
      CommonButton doneBtn = ViewBindings.findChildViewById(rootView, id);
      if (doneBtn == null) {
        break missingId;
      }

      id = R.id.guideline_begin;
      Guideline guidelineBegin = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBegin == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.info1;
      TextView info1 = ViewBindings.findChildViewById(rootView, id);
      if (info1 == null) {
        break missingId;
      }

      id = R.id.info2;
      TextView info2 = ViewBindings.findChildViewById(rootView, id);
      if (info2 == null) {
        break missingId;
      }

      id = R.id.info_label1;
      TextView infoLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (infoLabel1 == null) {
        break missingId;
      }

      id = R.id.info_label2;
      TextView infoLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (infoLabel2 == null) {
        break missingId;
      }

      id = R.id.net_payout;
      TextView netPayout = ViewBindings.findChildViewById(rootView, id);
      if (netPayout == null) {
        break missingId;
      }

      id = R.id.net_payout_label;
      TextView netPayoutLabel = ViewBindings.findChildViewById(rootView, id);
      if (netPayoutLabel == null) {
        break missingId;
      }

      id = R.id.payment_to;
      TextView paymentTo = ViewBindings.findChildViewById(rootView, id);
      if (paymentTo == null) {
        break missingId;
      }

      id = R.id.payment_to_container;
      LinearLayout paymentToContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentToContainer == null) {
        break missingId;
      }

      id = R.id.payment_to_icon;
      ImageView paymentToIcon = ViewBindings.findChildViewById(rootView, id);
      if (paymentToIcon == null) {
        break missingId;
      }

      id = R.id.payment_to_label;
      TextView paymentToLabel = ViewBindings.findChildViewById(rootView, id);
      if (paymentToLabel == null) {
        break missingId;
      }

      id = R.id.submission_tip;
      TextView submissionTip = ViewBindings.findChildViewById(rootView, id);
      if (submissionTip == null) {
        break missingId;
      }

      // This id is read from another package's R class rather than the app's own R. The lookup
      // only needs the int to equal the id set on the view in the layout.
      id = com.appsflyer.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TextView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tradeNo;
      TextView tradeNo = ViewBindings.findChildViewById(rootView, id);
      if (tradeNo == null) {
        break missingId;
      }

      id = R.id.tradeNo_label;
      TextView tradeNoLabel = ViewBindings.findChildViewById(rootView, id);
      if (tradeNoLabel == null) {
        break missingId;
      }

      id = R.id.wh_tax;
      TextView whTax = ViewBindings.findChildViewById(rootView, id);
      if (whTax == null) {
        break missingId;
      }

      id = R.id.wh_tax_description;
      TextView whTaxDescription = ViewBindings.findChildViewById(rootView, id);
      if (whTaxDescription == null) {
        break missingId;
      }

      id = R.id.wh_tax_group;
      Group whTaxGroup = ViewBindings.findChildViewById(rootView, id);
      if (whTaxGroup == null) {
        break missingId;
      }

      id = R.id.wh_tax_help;
      AppCompatImageView whTaxHelp = ViewBindings.findChildViewById(rootView, id);
      if (whTaxHelp == null) {
        break missingId;
      }

      id = R.id.wh_tax_label;
      TextView whTaxLabel = ViewBindings.findChildViewById(rootView, id);
      if (whTaxLabel == null) {
        break missingId;
      }

      // Reached only when all lookups returned non-null views. Casting rootView throws
      // ClassCastException if the layout's top view is not a ConstraintLayout.
      return new ActivityTransactionSuccessBinding((ConstraintLayout) rootView, amount, amountGroup,
          amountLabel, bvnGift, checkStatus, diverLine, diverLine2, doneBtn, guidelineBegin,
          guidelineEnd, imageView, info1, info2, infoLabel1, infoLabel2, netPayout, netPayoutLabel,
          paymentTo, paymentToContainer, paymentToIcon, paymentToLabel, submissionTip, title,
          titleBar, tradeNo, tradeNoLabel, whTax, whTaxDescription, whTaxGroup, whTaxHelp,
          whTaxLabel);
    }
    // id still holds the value set just before the failed lookup. getResourceName turns it into a
    // readable package:type/entry name for the message. The local String may share its name with
    // the block label because Java keeps labels in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Shortcut that inflates with no parent and no attach.
   */
  @NonNull
  public static ActivityTransactionSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no parent exists to build LayoutParams, so the root's layout_ attributes
    // from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransactionSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false so that inflate returns the layout root, not the
    // parent. A non-null parent still supplies LayoutParams for the root.
    View root = inflater.inflate(R.layout.activity_transaction_success, parent, false);
    if (attachToParent) {
      // Attaching is done here instead of in inflate. Passing true with a null parent throws
      // NullPointerException at this call.
      parent.addView(root);
    }
    // Any id missing from the inflated layout makes bind throw, even after the root has been added
    // to the parent.
    return bind(root);
  }
}
