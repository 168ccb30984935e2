/*
 * Binds a list row with a ConstraintLayout root and five children: an AppCompatTextView, a line
 * view, and three TextViews for status, time and type. inflate creates the row and passes it to
 * bind. bind looks up the children in that order and throws with the resource name of the first
 * one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnetia.android.gp.R;

/**
 * View binding for R.layout.spr_transaction_list_item.
 */
public final class TransactionListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Typed as AppCompatTextView, so the view under balance must be of that class. A plain TextView
   * there makes bind throw ClassCastException.
   */
  @NonNull
  public final AppCompatTextView balance;

  @NonNull
  public final View line;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView type;

  private TransactionListItemBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatTextView balance, @NonNull View line, @NonNull TextView status,
      @NonNull TextView time, @NonNull TextView type) {
    this.root = root;
    this.balance = balance;
    this.line = line;
    this.status = status;
    this.time = time;
    this.type = type;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TransactionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for its layout params, and attaching is done by hand so that bind gets
    // the row root. A non-null parent is needed when attachToParent is true.
    View root = inflater.inflate(R.layout.spr_transaction_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.balance;
      AppCompatTextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // Unlike the other ids, this one comes from the com.appsflyer R class. Matching is by the
      // integer value, so the row's time view must use that id.
      id = com.appsflyer.R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only after all five children are found.
      return new TransactionListItemBinding((ConstraintLayout) rootView, balance, line, status,
          time, type);
    }
    // id still holds the lookup that failed. For example, it is R.id.status when balance and line
    // were found but status was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
