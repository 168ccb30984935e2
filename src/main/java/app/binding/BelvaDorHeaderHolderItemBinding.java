/*
 * Binds a layout whose only view is a text view, so the one inflated AppCompatTextView serves as
 * both the binding's root and its text field. inflate creates that view detached, adds it to the
 * parent only when asked, then passes it to bind, which casts the root instead of searching for
 * children.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.elnetia.android.gp.R;

public final class BelvaDorHeaderHolderItemBinding implements ViewBinding {
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView text;

  private BelvaDorHeaderHolderItemBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static BelvaDorHeaderHolderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view itself; parent still supplies
    // layout parameters, and attachment happens below so bind receives the created view itself.
    View root = inflater.inflate(R.layout.quick_market_header_holder_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BelvaDorHeaderHolderItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view itself is the text view
    AppCompatTextView text = (AppCompatTextView) rootView;

    // Both fields hold the same object, so changes made through text or through getRoot affect one
    // view.
    return new BelvaDorHeaderHolderItemBinding((AppCompatTextView) rootView, text);
  }
}
