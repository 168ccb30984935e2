/*
 * Binds a LinearLayout root whose one resolved child, tab_button, is wrapped in a nested
 * ShBetTabButtonBinding instead of being exposed as a plain view. Both inflate and bind end in the
 * private constructor, and bind must find tab_button before it can build the nested binding.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velravio.sglibrary.R;

/** Binding of R.layout.sh_ou_container: a side bet's two bet tabs (included tab_button). */
public final class ShOuContainerBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final ShBetTabButtonBinding tabButton;

  private ShOuContainerBinding(@NonNull LinearLayout rootView, @NonNull ShBetTabButtonBinding tabButton) {
    this.rootView = rootView;
    this.tabButton = tabButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShOuContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching happens separately, so the returned
    // binding always wraps the inflated root.
    View root = inflater.inflate(R.layout.sh_ou_container, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShOuContainerBinding bind(@NonNull View rootView) {
    View tabButton = ViewBindings.findChildViewById(rootView, R.id.tab_button);
    if (tabButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tab_button)));
    }
    // The nested bind runs on the found tab_button view, so any views it needs must sit under that
    // view, and its failures propagate out of this call.
    return new ShOuContainerBinding((LinearLayout) rootView, ShBetTabButtonBinding.bind(tabButton));
  }
}
