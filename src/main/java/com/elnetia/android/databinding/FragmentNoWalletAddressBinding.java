/*
 * Binds the fragment_no_wallet_address layout, a LinearLayout with a header icon, a header title
 * and a ProgressButton for adding an address. inflate creates the tree and calls bind. bind checks
 * every child and throws at once if one is absent, so a binding it returns has all three views.
 */
package com.elnetia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnetia.android.gp.R;
import com.elnetia.android.widget.ProgressButton;

/**
 * Binding of fragment_no_wallet_address: the currency header and the add-address button.
 */
public final class FragmentNoWalletAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView headerIcon;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final ProgressButton addAddressButton;

  private FragmentNoWalletAddressBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView headerIcon, @NonNull TextView headerTitle,
      @NonNull ProgressButton addAddressButton) {
    this.rootView = rootView;
    this.headerIcon = headerIcon;
    this.headerTitle = headerTitle;
    this.addAddressButton = addAddressButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoWalletAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes LayoutParams from parent but joins it only when attachToParent is true; a
    // true flag with a null parent fails on addView.
    View root = inflater.inflate(R.layout.fragment_no_wallet_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every child must be present; the first missing one is named in the exception.
   */
  @NonNull
  public static FragmentNoWalletAddressBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so leaving the block with break carries the
    // failing id down to the exception.
    missingId: {
      id = R.id.header_icon;
      ImageView headerIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerIcon == null) {
        break missingId;
      }
      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }
      id = R.id.add_address_button;
      ProgressButton addAddressButton = ViewBindings.findChildViewById(rootView, id);
      if (addAddressButton == null) {
        break missingId;
      }
      return new FragmentNoWalletAddressBinding((LinearLayout) rootView, headerIcon, headerTitle,
          addAddressButton);
    }
    // getResourceName gives the full package:type/entry name of the failing id, and that name is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
