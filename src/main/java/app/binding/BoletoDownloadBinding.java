/*
 * Holds typed references to the twenty required child views of the activity_boleto_download
 * layout, found by ID lookup. Either inflate overload builds the view tree and hands its root to
 * bind, and callers that already have an inflated tree can call bind directly. bind checks every
 * child in a fixed order and constructs the binding only after all of them are found. A finished
 * instance never changes: every field is final and is set once by the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnetia.android.gp.R;
import com.elnetia.android.widget.ProgressButton;

public final class BoletoDownloadBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot; it is the very object passed
   * to bind, cast to ConstraintLayout.
   */
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
  public final TextView amountText;
  public final ImageButton backButton;
  public final TextView backTitleText;
  public final androidx.appcompat.widget.AppCompatImageView barcodeImage;
  public final TextView cpfLabel;
  public final TextView cpfValue;
  public final TextView currency;
  public final TextView deadlineLabel;
  public final TextView deadlineValue;
  public final ImageButton depositHelpCenterButton;
  public final androidx.constraintlayout.widget.ConstraintLayout detailContainer;
  public final TextView detailTitle;
  public final androidx.appcompat.widget.AppCompatButton downloadButton;
  public final TextView hintText;
  public final ImageButton homeButton;
  public final androidx.appcompat.widget.AppCompatImageView icLight;
  public final ProgressButton nextButton;
  public final TextView pdfLabel;
  public final TextView title;
  public final android.widget.RelativeLayout titleBar;

  /**
   * Private so that instances come only from bind, which has already rejected any null view before
   * this runs.
   */
  private BoletoDownloadBinding(androidx.constraintlayout.widget.ConstraintLayout rootLayout,
      TextView amountText, ImageButton backButton, TextView backTitleText,
      androidx.appcompat.widget.AppCompatImageView barcodeImage, TextView cpfLabel,
      TextView cpfValue, TextView currency, TextView deadlineLabel, TextView deadlineValue,
      ImageButton depositHelpCenterButton,
      androidx.constraintlayout.widget.ConstraintLayout detailContainer, TextView detailTitle,
      androidx.appcompat.widget.AppCompatButton downloadButton, TextView hintText,
      ImageButton homeButton, androidx.appcompat.widget.AppCompatImageView icLight,
      ProgressButton nextButton, TextView pdfLabel, TextView title,
      android.widget.RelativeLayout titleBar) {
    this.rootLayout = rootLayout;
    this.amountText = amountText;
    this.backButton = backButton;
    this.backTitleText = backTitleText;
    this.barcodeImage = barcodeImage;
    this.cpfLabel = cpfLabel;
    this.cpfValue = cpfValue;
    this.currency = currency;
    this.deadlineLabel = deadlineLabel;
    this.deadlineValue = deadlineValue;
    this.depositHelpCenterButton = depositHelpCenterButton;
    this.detailContainer = detailContainer;
    this.detailTitle = detailTitle;
    this.downloadButton = downloadButton;
    this.hintText = hintText;
    this.homeButton = homeButton;
    this.icLight = icLight;
    this.nextButton = nextButton;
    this.pdfLabel = pdfLabel;
    this.title = title;
    this.titleBar = titleBar;
  }

  @Override
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and the caller
   * must attach getRoot itself.
   */
  public static BoletoDownloadBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BoletoDownloadBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false even when attaching, so the parent only supplies the root's layout
    // params and the returned View is the layout root, not the parent. The addView below does the
    // attaching, so a true attachToParent with a null parent throws there.
    View root = inflater.inflate(com.elnetia.android.gp.R.layout.activity_boleto_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the inflated root whether or not it was attached, so its lookups never depend
    // on the parent.
    return bind(root);
  }

  public static BoletoDownloadBinding bind(View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // A break leaves this labelled block as soon as a lookup returns null, and id still holds the
    // ID that failed for the code after the block to report. Only the return inside the block
    // yields a binding.
    missingId: {
      id = R.id.amount;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.back;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.back_title;
      TextView backTitleText = ViewBindings.findChildViewById(rootView, id);
      if (backTitleText == null) {
        break missingId;
      }

      id = R.id.barcode;
      // findChildViewById is generic, so a view with this ID but of a class other than
      // AppCompatImageView fails with ClassCastException here instead of with the missing-view
      // error.
      androidx.appcompat.widget.AppCompatImageView barcodeImage = ViewBindings.findChildViewById(rootView, id);
      if (barcodeImage == null) {
        break missingId;
      }

      id = R.id.cpf_label;
      TextView cpfLabel = ViewBindings.findChildViewById(rootView, id);
      if (cpfLabel == null) {
        break missingId;
      }

      id = R.id.cpf_value;
      TextView cpfValue = ViewBindings.findChildViewById(rootView, id);
      if (cpfValue == null) {
        break missingId;
      }

      id = R.id.currency;
      TextView currency = ViewBindings.findChildViewById(rootView, id);
      if (currency == null) {
        break missingId;
      }

      id = R.id.deadline_label;
      TextView deadlineLabel = ViewBindings.findChildViewById(rootView, id);
      if (deadlineLabel == null) {
        break missingId;
      }

      id = R.id.deadline_value;
      TextView deadlineValue = ViewBindings.findChildViewById(rootView, id);
      if (deadlineValue == null) {
        break missingId;
      }

      id = R.id.deposit_help_center_btn;
      ImageButton depositHelpCenterButton = ViewBindings.findChildViewById(rootView, id);
      if (depositHelpCenterButton == null) {
        break missingId;
      }

      id = R.id.detail_container;
      androidx.constraintlayout.widget.ConstraintLayout detailContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailContainer == null) {
        break missingId;
      }

      id = R.id.detail_title;
      TextView detailTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailTitle == null) {
        break missingId;
      }

      id = R.id.downlad_btn;
      androidx.appcompat.widget.AppCompatButton downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // This ID is read from another package's R class rather than the app's own, but the null
      // check and the error path are the same as for its neighbours.
      id = com.appsflyer.R.id.home;
      ImageButton homeButton = ViewBindings.findChildViewById(rootView, id);
      if (homeButton == null) {
        break missingId;
      }

      id = R.id.ic_light;
      androidx.appcompat.widget.AppCompatImageView icLight = ViewBindings.findChildViewById(rootView, id);
      if (icLight == null) {
        break missingId;
      }

      id = R.id.next;
      ProgressButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.pdf_label;
      TextView pdfLabel = ViewBindings.findChildViewById(rootView, id);
      if (pdfLabel == null) {
        break missingId;
      }

      // Like home above, title takes its ID from that other R class.
      id = com.appsflyer.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_bar;
      android.widget.RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root cast runs only after all twenty children are found, so a tree that contains every
      // child but whose root is not a ConstraintLayout fails here with ClassCastException.
      return new BoletoDownloadBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, amountText,
          backButton, backTitleText, barcodeImage, cpfLabel, cpfValue, currency, deadlineLabel,
          deadlineValue, depositHelpCenterButton, detailContainer, detailTitle, downloadButton,
          hintText, homeButton, icLight, nextButton, pdfLabel, title, titleBar);
    }
    // getResourceName turns the failing integer ID back into its full package:type/name form. For
    // example, if amount and back are found but back_title is not, the message ends in
    // id/back_title. Because the checks run in order, only the first missing view is named even
    // when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
