/*
 * Connects the add-address screen layout, whose root is a ScrollView, to typed references for its
 * button, header, divider and empty-state views. Callers hand an already inflated root to bind.
 * bind finds each required child by id and builds the holder, or throws naming the first absent
 * view. getRoot then returns that same root.
 */
package app.binding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elnetia.android.gp.R;
import com.elnetia.android.widget.ProgressButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AddAddressBinding implements ViewBinding {
  /**
   * Reached only through getRoot, which returns it typed as ScrollView rather than as a plain
   * View.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ProgressButton addAddressButton;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final AppCompatImageView headerIcon;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final AppCompatImageView icNoWallet;

  @NonNull
  public final TextView noAddressContent;

  @NonNull
  public final TextView noAddressTitle;

  private AddAddressBinding(@NonNull ScrollView rootView,
      @NonNull ProgressButton addAddressButton, @NonNull View dividerLine,
      @NonNull ConstraintLayout header, @NonNull AppCompatImageView headerIcon,
      @NonNull TextView headerTitle, @NonNull AppCompatImageView icNoWallet,
      @NonNull TextView noAddressContent, @NonNull TextView noAddressTitle) {
    this.rootView = rootView;
    this.addAddressButton = addAddressButton;
    this.dividerLine = dividerLine;
    this.header = header;
    this.headerIcon = headerIcon;
    this.headerTitle = headerTitle;
    this.icNoWallet = icNoWallet;
    this.noAddressContent = noAddressContent;
    this.noAddressTitle = noAddressTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Lookups run in a fixed order and stop at the first null, so only one absent id is reported and
   * every field of a returned holder is non-null. The root is cast to ScrollView at the end, so a
   * root of another type fails with ClassCastException even when all children are present.
   */
  @NonNull
  public static AddAddressBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; after a break it still names the view that was not found.
    int id;
    // Any break out of this labelled block skips the return and falls through to the exception
    // below.
    missingId: {
      id = R.id.add_address_button;
      // Searches the root's descendants for the id and returns the view already typed as the local
      // variable's type.
      ProgressButton addAddressButton = ViewBindings.findChildViewById(rootView, id);
      if (addAddressButton == null) {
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

      id = R.id.ic_no_wallet;
      AppCompatImageView icNoWallet = ViewBindings.findChildViewById(rootView, id);
      if (icNoWallet == null) {
        break missingId;
      }

      id = R.id.no_address_content;
      TextView noAddressContent = ViewBindings.findChildViewById(rootView, id);
      if (noAddressContent == null) {
        break missingId;
      }

      id = R.id.no_address_title;
      TextView noAddressTitle = ViewBindings.findChildViewById(rootView, id);
      if (noAddressTitle == null) {
        break missingId;
      }

      return new AddAddressBinding((ScrollView) rootView, addAddressButton, dividerLine, header,
          headerIcon, headerTitle, icNoWallet, noAddressContent, noAddressTitle);
    }
    // getResourceName gives the package:type/entry form, so an absent add_address_button yields a
    // message ending in id/add_address_button.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals that the layout lacks a view this holder requires; no holder is built in that case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
