/*
 * Binds a small popup layout that has a LinearLayout root and one text view. Both inflate methods
 * end in bind, which either returns a binding holding the text view or throws an error naming its
 * id.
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

public final class GiftInfoPopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView giftInfo;

  private GiftInfoPopBinding(@NonNull LinearLayout rootView, @NonNull TextView giftInfo) {
    this.rootView = rootView;
    this.giftInfo = giftInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftInfoPopBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the layout parameters of the root element are not
    // resolved against any container; this suits a root that will be placed in a popup window.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiftInfoPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, so the value returned is the layout's own LinearLayout root and
    // not the parent.
    View root = inflater.inflate(R.layout.gift_info_pop_layout, parent, false);
    // If attachToParent is true, parent must be non-null, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftInfoPopBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which the error then names.
    int id;
    missingId: {
      id = R.id.tv_gift_info;
      TextView giftInfo = ViewBindings.findChildViewById(rootView, id);
      if (giftInfo == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; a different root type throws a
      // ClassCastException here.
      return new GiftInfoPopBinding((LinearLayout) rootView, giftInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
