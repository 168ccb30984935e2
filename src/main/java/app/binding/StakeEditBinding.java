/*
 * Binds a stake edit item whose root is typed plain View, with five required children. inflate
 * requires a parent, inflates the layout into it, then binds the parent itself. After that,
 * getRoot returns the caller's parent, not a view created by the layout. bind resolves each id in
 * turn and throws on the first one missing. It casts nothing, so any View can be its root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.elnetia.android.gp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class StakeEditBinding implements ViewBinding {
  /**
   * This holds the view given to bind. When the binding came from inflate, it is the parent passed
   * in.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View bg;

  @NonNull
  public final TextView currency;

  @NonNull
  public final EditText editStake;

  @NonNull
  public final TextView errMsg;

  @NonNull
  public final TextView title;

  private StakeEditBinding(@NonNull View rootView, @NonNull View bg, @NonNull TextView currency,
      @NonNull EditText editStake, @NonNull TextView errMsg, @NonNull TextView title) {
    this.rootView = rootView;
    this.bg = bg;
    this.currency = currency;
    this.editStake = editStake;
    this.errMsg = errMsg;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StakeEditBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      // The ids are checked alphabetically, and the exception names the first one not found.
      id = R.id.bg;
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.currency;
      TextView currency = ViewBindings.findChildViewById(rootView, id);
      if (currency == null) {
        break missingId;
      }

      id = R.id.edit_stake;
      EditText editStake = ViewBindings.findChildViewById(rootView, id);
      if (editStake == null) {
        break missingId;
      }

      id = R.id.err_msg;
      TextView errMsg = ViewBindings.findChildViewById(rootView, id);
      if (errMsg == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // There is no cast, so unlike the other bindings this never fails on the root's type.
      return new StakeEditBinding(rootView, bg, currency, editStake, errMsg, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * There is no attach flag: this overload always adds the inflated content to the parent.
   */
  @NonNull
  public static StakeEditBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the message "parent", because the steps below need a real parent both to
    // attach to and to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to a non-null parent. Its return value is not used,
    // because bind works from the parent.
    inflater.inflate(R.layout.my_favorite_quick_add_stake_edit_item, parent);
    // Lookups run over the whole parent, so a view with the same id that was already in the parent
    // may be found in place of the new one.
    return StakeEditBinding.bind(parent);
  }
}
