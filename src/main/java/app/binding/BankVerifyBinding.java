/*
 * Holds typed references to seventeen child views of one layout whose root is a ConstraintLayout,
 * so callers use public fields instead of repeated lookups. The static bind method looks up each
 * child by id in a fixed order. It stops at the first child that is absent and throws an exception
 * naming its id. Otherwise it passes every view to the private constructor, and getRoot later
 * returns the root that bind received.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnetia.android.gp.R;
import com.elnetia.android.widget.ProgressButton;

/**
 * The class is final and is built only through bind, so every instance has all eighteen fields set
 * to views that were actually found, and none is null.
 */
public final class BankVerifyBinding implements ViewBinding {
  /**
   * This is the view that bind received, cast to ConstraintLayout. It is kept private and exposed
   * through getRoot as ViewBinding requires.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView balance;

  @NonNull
  public final TextView balanceLabel;

  @NonNull
  public final TextView bankNumber;

  @NonNull
  public final ConstraintLayout greyContainer;

  @NonNull
  public final TextView hintContent;

  /**
   * Typed as AppCompatImageView rather than ImageView, so the view under ic_waiting must be that
   * class or a subclass. Otherwise the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final AppCompatImageView icWaiting;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final TextView sportyBankName;

  @NonNull
  public final TextView sportyBankTitle;

  @NonNull
  public final TextView sportyBankUserName;

  @NonNull
  public final ImageView sportyWarning1;

  @NonNull
  public final TextView sportyWarning2;

  @NonNull
  public final ImageView sportyWarning3;

  @NonNull
  public final LinearLayout topContainer;

  @NonNull
  public final TextView topView;

  @NonNull
  public final ProgressButton verifyBtn;

  @NonNull
  public final TextView waitBankNumber;

  /**
   * The constructor only stores references, because all lookups and checks have already run in
   * bind.
   */
  private BankVerifyBinding(@NonNull ConstraintLayout root, @NonNull TextView balance,
      @NonNull TextView balanceLabel, @NonNull TextView bankNumber,
      @NonNull ConstraintLayout greyContainer, @NonNull TextView hintContent,
      @NonNull AppCompatImageView icWaiting, @NonNull ImageView infoIcon,
      @NonNull TextView sportyBankName, @NonNull TextView sportyBankTitle,
      @NonNull TextView sportyBankUserName, @NonNull ImageView sportyWarning1,
      @NonNull TextView sportyWarning2, @NonNull ImageView sportyWarning3,
      @NonNull LinearLayout topContainer, @NonNull TextView topView,
      @NonNull ProgressButton verifyBtn, @NonNull TextView waitBankNumber) {
    this.root = root;
    this.balance = balance;
    this.balanceLabel = balanceLabel;
    this.bankNumber = bankNumber;
    this.greyContainer = greyContainer;
    this.hintContent = hintContent;
    this.icWaiting = icWaiting;
    this.infoIcon = infoIcon;
    this.sportyBankName = sportyBankName;
    this.sportyBankTitle = sportyBankTitle;
    this.sportyBankUserName = sportyBankUserName;
    this.sportyWarning1 = sportyWarning1;
    this.sportyWarning2 = sportyWarning2;
    this.sportyWarning3 = sportyWarning3;
    this.topContainer = topContainer;
    this.topView = topView;
    this.verifyBtn = verifyBtn;
    this.waitBankNumber = waitBankNumber;
  }

  /**
   * Returns the same root for the life of the binding and never reads the view tree again.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Fails fast instead of returning a partial binding. Each lookup is null-checked, and the first
   * miss leaves the labeled block with id still holding the missing id. Example: if balance and
   * balance_label are found but bank_number is not, id equals R.id.bank_number and the message
   * ends with that id's full resource name.
   */
  @NonNull
  public static BankVerifyBinding bind(@NonNull View rootView) {
    // Declared outside the block so that it still holds the last id tried when break jumps to the
    // error path below.
    int id;
    missingId: {
      id = R.id.balance;
      // Searches the descendants of rootView, not rootView itself. The result is cast to the
      // declared type, so a view of another class under this id throws ClassCastException instead
      // of being reported as missing.
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.balance_label;
      TextView balanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (balanceLabel == null) {
        break missingId;
      }

      id = R.id.bank_number;
      TextView bankNumber = ViewBindings.findChildViewById(rootView, id);
      if (bankNumber == null) {
        break missingId;
      }

      id = R.id.grey_container;
      ConstraintLayout greyContainer = ViewBindings.findChildViewById(rootView, id);
      if (greyContainer == null) {
        break missingId;
      }

      id = R.id.hint_content;
      TextView hintContent = ViewBindings.findChildViewById(rootView, id);
      if (hintContent == null) {
        break missingId;
      }

      id = R.id.ic_waiting;
      AppCompatImageView icWaiting = ViewBindings.findChildViewById(rootView, id);
      if (icWaiting == null) {
        break missingId;
      }

      id = R.id.info_icon;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.sporty_bank_name;
      TextView sportyBankName = ViewBindings.findChildViewById(rootView, id);
      if (sportyBankName == null) {
        break missingId;
      }

      id = R.id.sporty_bank_title;
      TextView sportyBankTitle = ViewBindings.findChildViewById(rootView, id);
      if (sportyBankTitle == null) {
        break missingId;
      }

      id = R.id.sporty_bank_user_name;
      TextView sportyBankUserName = ViewBindings.findChildViewById(rootView, id);
      if (sportyBankUserName == null) {
        break missingId;
      }

      id = R.id.sporty_warning_1;
      ImageView sportyWarning1 = ViewBindings.findChildViewById(rootView, id);
      if (sportyWarning1 == null) {
        break missingId;
      }

      id = R.id.sporty_warning_2;
      TextView sportyWarning2 = ViewBindings.findChildViewById(rootView, id);
      if (sportyWarning2 == null) {
        break missingId;
      }

      id = R.id.sporty_warning_3;
      ImageView sportyWarning3 = ViewBindings.findChildViewById(rootView, id);
      if (sportyWarning3 == null) {
        break missingId;
      }

      id = R.id.top_container;
      LinearLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.top_view;
      TextView topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.verify_btn;
      ProgressButton verifyBtn = ViewBindings.findChildViewById(rootView, id);
      if (verifyBtn == null) {
        break missingId;
      }

      id = R.id.wait_bank_number;
      TextView waitBankNumber = ViewBindings.findChildViewById(rootView, id);
      if (waitBankNumber == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded. The cast requires rootView to be a
      // ConstraintLayout, or ClassCastException is thrown here.
      return new BankVerifyBinding((ConstraintLayout) rootView, balance, balanceLabel, bankNumber,
          greyContainer, hintContent, icWaiting, infoIcon, sportyBankName, sportyBankTitle,
          sportyBankUserName, sportyWarning1, sportyWarning2, sportyWarning3, topContainer, topView,
          verifyBtn, waitBankNumber);
    }
    // getResourceName turns the id into its full package:type/name string, and it throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
