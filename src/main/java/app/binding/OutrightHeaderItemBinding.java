/*
 * Binds a header item layout with a ConstraintLayout root and two TextViews, created either by
 * inflate or by binding an existing view. Both routes end in bind, which looks up market_status
 * and then market_status_date and throws naming the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnetia.android.gp.R;

/**
 * View binding for R.layout.outright_header_item.
 */
public final class OutrightHeaderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView marketStatus;

  @NonNull
  public final TextView marketStatusDate;

  private OutrightHeaderItemBinding(@NonNull ConstraintLayout root,
      @NonNull TextView marketStatus, @NonNull TextView marketStatusDate) {
    this.root = root;
    this.marketStatus = marketStatus;
    this.marketStatusDate = marketStatusDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static OutrightHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater apply the parent's layout params to the
    // root. Attaching is then done by hand, so bind always receives the inflated root and not the
    // parent.
    View root = inflater.inflate(R.layout.outright_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OutrightHeaderItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.market_status;
      TextView marketStatus = ViewBindings.findChildViewById(rootView, id);
      if (marketStatus == null) {
        break missingId;
      }

      id = R.id.market_status_date;
      TextView marketStatusDate = ViewBindings.findChildViewById(rootView, id);
      if (marketStatusDate == null) {
        break missingId;
      }

      return new OutrightHeaderItemBinding((ConstraintLayout) rootView, marketStatus,
          marketStatusDate);
    }
    // Resolves the failing id to its resource name for the message. For example, if only the
    // second view is missing, the name ends in id/market_status_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
