/*
 * Holds typed references to the views of a wallet-editing screen whose layout root is a
 * ScrollView. Callers either inflate the activity_crypto_edit_wallet layout through one of the two
 * inflate overloads, which then pass the new root to bind, or call bind directly on an existing
 * view tree. bind resolves seventeen child IDs in a fixed order and throws naming the first absent
 * one. Otherwise it builds the instance through the private constructor, and getRoot returns the
 * ScrollView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrimex.android.common_ui.widgets.ClearEditText;
import com.elnetia.android.gp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EditWalletBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Declared as a TextView; bind matches it by the address_edit_view ID and casts to this type.
   */
  @NonNull
  public final TextView addressEditView;

  /**
   * Bound from R.id.back, so the field and layout ID names differ.
   */
  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextView backTitle;

  @NonNull
  public final Button deleteButton;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final AppCompatImageView headerIcon;

  @NonNull
  public final TextView headerTitle;

  /**
   * Bound from R.id.help_center_btn.
   */
  @NonNull
  public final ImageButton helpCenterButton;

  @NonNull
  public final TextView hintContent;

  /**
   * Its ID constant comes from com.appsflyer.R rather than the app's own R class; lookup is by int
   * value only.
   */
  @NonNull
  public final ImageButton homeButton;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView walletAddressTitle;

  /**
   * A ClearEditText from the common_ui widgets package, so text-editing calls go through that
   * class.
   */
  @NonNull
  public final ClearEditText walletNameEditView;

  @NonNull
  public final TextView walletNameEditWarning;

  @NonNull
  public final TextView walletNameTitle;

  private EditWalletBinding(@NonNull ScrollView rootView, @NonNull TextView addressEditView,
      @NonNull ImageButton backButton, @NonNull TextView backTitle, @NonNull Button deleteButton,
      @NonNull View dividerLine, @NonNull ConstraintLayout header,
      @NonNull AppCompatImageView headerIcon, @NonNull TextView headerTitle,
      @NonNull ImageButton helpCenterButton, @NonNull TextView hintContent,
      @NonNull ImageButton homeButton, @NonNull Button saveButton,
      @NonNull RelativeLayout titleBar, @NonNull TextView walletAddressTitle,
      @NonNull ClearEditText walletNameEditView, @NonNull TextView walletNameEditWarning,
      @NonNull TextView walletNameTitle) {
    // Stores each lookup result unchanged; the order of assignments has no effect because all
    // views already exist.
    this.rootView = rootView;
    this.addressEditView = addressEditView;
    this.backButton = backButton;
    this.backTitle = backTitle;
    this.deleteButton = deleteButton;
    this.dividerLine = dividerLine;
    this.header = header;
    this.headerIcon = headerIcon;
    this.headerTitle = headerTitle;
    this.helpCenterButton = helpCenterButton;
    this.hintContent = hintContent;
    this.homeButton = homeButton;
    this.saveButton = saveButton;
    this.titleBar = titleBar;
    this.walletAddressTitle = walletAddressTitle;
    this.walletNameEditView = walletNameEditView;
    this.walletNameEditWarning = walletNameEditWarning;
    this.walletNameTitle = walletNameTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EditWalletBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so the throw below can name the one that was missing.
    int id;
    missingId: {
      id = R.id.address_edit_view;
      TextView addressEditView = ViewBindings.findChildViewById(rootView, id);
      if (addressEditView == null) {
        break missingId;
      }

      // Uses R.id.back for backButton.
      id = R.id.back;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.back_title;
      TextView backTitle = ViewBindings.findChildViewById(rootView, id);
      if (backTitle == null) {
        break missingId;
      }

      id = R.id.delete_button;
      Button deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_icon;
      AppCompatImageView headerIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerIcon == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.help_center_btn;
      ImageButton helpCenterButton = ViewBindings.findChildViewById(rootView, id);
      if (helpCenterButton == null) {
        break missingId;
      }

      id = R.id.hint_content;
      TextView hintContent = ViewBindings.findChildViewById(rootView, id);
      if (hintContent == null) {
        break missingId;
      }

      // Reads the home ID from com.appsflyer.R; whichever view in this tree carries that int value
      // is matched.
      id = com.appsflyer.R.id.home;
      ImageButton homeButton = ViewBindings.findChildViewById(rootView, id);
      if (homeButton == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.wallet_address_title;
      TextView walletAddressTitle = ViewBindings.findChildViewById(rootView, id);
      if (walletAddressTitle == null) {
        break missingId;
      }

      id = R.id.wallet_name_edit_view;
      ClearEditText walletNameEditView = ViewBindings.findChildViewById(rootView, id);
      if (walletNameEditView == null) {
        break missingId;
      }

      id = R.id.wallet_name_edit_warning;
      TextView walletNameEditWarning = ViewBindings.findChildViewById(rootView, id);
      if (walletNameEditWarning == null) {
        break missingId;
      }

      id = R.id.wallet_name_title;
      TextView walletNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (walletNameTitle == null) {
        break missingId;
      }

      // The ScrollView cast runs only after every child lookup has succeeded; a root of another
      // class throws ClassCastException here.
      return new EditWalletBinding((ScrollView) rootView, addressEditView, backButton, backTitle,
          deleteButton, dividerLine, header, headerIcon, headerTitle, helpCenterButton, hintContent,
          homeButton, saveButton, titleBar, walletAddressTitle, walletNameEditView,
          walletNameEditWarning, walletNameTitle);
    }
    // Example: if save_button is missing, the eleven lookups before it pass, id equals
    // R.id.save_button, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static EditWalletBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters from the XML are not applied against any
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so it only supplies layout parameters;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_crypto_edit_wallet, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding the fresh root throws if the inflated layout lacks any of the seventeen required
    // IDs.
    return bind(root);
  }
}
