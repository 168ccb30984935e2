/*
 * Binds a list item with a LinearLayout root and two TextViews, pay_amount and pay_desc. inflate
 * creates the item under an optional parent and calls bind. bind resolves the two views and throws
 * naming the first one it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnetia.android.gp.R;

/**
 * View binding for R.layout.item_quick_input.
 */
public final class QuickInputItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView payAmount;

  @NonNull
  public final TextView payDesc;

  private QuickInputItemBinding(@NonNull LinearLayout root, @NonNull TextView payAmount,
      @NonNull TextView payDesc) {
    this.root = root;
    this.payAmount = payAmount;
    this.payDesc = payDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static QuickInputItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind gets the item root and not the parent. If
    // attachToParent is true and parent is null, the call fails at addView.
    View root = inflater.inflate(R.layout.item_quick_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuickInputItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pay_amount;
      TextView payAmount = ViewBindings.findChildViewById(rootView, id);
      if (payAmount == null) {
        break missingId;
      }

      id = R.id.pay_desc;
      TextView payDesc = ViewBindings.findChildViewById(rootView, id);
      if (payDesc == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, and it runs only after both
      // children are found.
      return new QuickInputItemBinding((LinearLayout) rootView, payAmount, payDesc);
    }
    // id holds pay_amount or pay_desc, whichever lookup returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
