/*
 * Binds the twelve required views of a form layout whose root is a ScrollView to public final
 * fields. Only bind is offered, so the caller must inflate or otherwise obtain the view tree
 * first. bind looks up each id in a fixed order and creates the binding only after every lookup
 * succeeds. Otherwise it throws, naming the first id it could not find.
 */
package app.binding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrimex.android.common_ui.widgets.ClearEditText;
import com.elnetia.android.gp.R;
import com.elnetia.android.widget.ProgressButton;

public final class AddWalletAddressBinding implements ViewBinding {
  /**
   * Returned by getRoot. The cast in bind makes any root that is not a ScrollView fail with a
   * ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ProgressButton addAddressButton;

  /**
   * addressEditView and walletNameEditView share the ClearEditText type. Each is matched only by
   * its own id, so swapping the ids in the layout would silently swap which field holds which
   * view.
   */
  @NonNull
  public final ClearEditText addressEditView;

  @NonNull
  public final TextView addressEditWarning;

  /**
   * Held as a plain View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View dividerLine;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final AppCompatImageView headerIcon;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final TextView hintContent;

  @NonNull
  public final TextView walletAddressTitle;

  @NonNull
  public final ClearEditText walletNameEditView;

  @NonNull
  public final TextView walletNameEditWarning;

  @NonNull
  public final TextView walletNameTitle;

  private AddWalletAddressBinding(@NonNull ScrollView rootView,
      @NonNull ProgressButton addAddressButton, @NonNull ClearEditText addressEditView,
      @NonNull TextView addressEditWarning, @NonNull View dividerLine,
      @NonNull ConstraintLayout header, @NonNull AppCompatImageView headerIcon,
      @NonNull TextView headerTitle, @NonNull TextView hintContent,
      @NonNull TextView walletAddressTitle, @NonNull ClearEditText walletNameEditView,
      @NonNull TextView walletNameEditWarning, @NonNull TextView walletNameTitle) {
    this.rootView = rootView;
    this.addAddressButton = addAddressButton;
    this.addressEditView = addressEditView;
    this.addressEditWarning = addressEditWarning;
    this.dividerLine = dividerLine;
    this.header = header;
    this.headerIcon = headerIcon;
    this.headerTitle = headerTitle;
    this.hintContent = hintContent;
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
  public static AddWalletAddressBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in declaration order. For example, if header_icon is absent, the five earlier
    // lookups succeed and id is set to R.id.header_icon. The null check then breaks out, the
    // message names header_icon, and the last six ids are never searched.
    missingId: {
      id = R.id.add_address_button;
      // The generic result is cast to the declared type, so a view that has the right id but an
      // incompatible class throws ClassCastException here instead of reaching the missing-id path.
      ProgressButton addAddressButton = ViewBindings.findChildViewById(rootView, id);
      if (addAddressButton == null) {
        break missingId;
      }

      id = R.id.address_edit_view;
      ClearEditText addressEditView = ViewBindings.findChildViewById(rootView, id);
      if (addressEditView == null) {
        break missingId;
      }

      id = R.id.address_edit_warning;
      TextView addressEditWarning = ViewBindings.findChildViewById(rootView, id);
      if (addressEditWarning == null) {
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

      id = R.id.hint_content;
      TextView hintContent = ViewBindings.findChildViewById(rootView, id);
      if (hintContent == null) {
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

      // Reached only after all twelve null checks pass, so every public field of a returned
      // binding is non-null.
      return new AddWalletAddressBinding((ScrollView) rootView, addAddressButton, addressEditView,
          addressEditWarning, dividerLine, header, headerIcon, headerTitle, hintContent,
          walletAddressTitle, walletNameEditView, walletNameEditWarning, walletNameTitle);
    }
    // Resolves the last attempted id to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
