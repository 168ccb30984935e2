/*
 * Binds a layout of two TextViews under a ConstraintLayout root, keeping the root and both texts
 * as final fields. inflate builds the view tree from spr_view_epl_mention and passes it to bind.
 * bind finds each child by id and throws, naming the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elnetia.android.gp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EplMentionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView eplDesc;

  @NonNull
  public final TextView eplWatchText;

  private EplMentionBinding(@NonNull ConstraintLayout rootView, @NonNull TextView eplDesc,
      @NonNull TextView eplWatchText) {
    this.rootView = rootView;
    this.eplDesc = eplDesc;
    this.eplWatchText = eplWatchText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EplMentionBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // epl_desc is checked before epl_watch_text, so when both are absent the message names
    // epl_desc.
    missingId: {
      id = R.id.epl_desc;
      TextView eplDesc = ViewBindings.findChildViewById(rootView, id);
      if (eplDesc == null) {
        break missingId;
      }

      id = R.id.epl_watch_text;
      TextView eplWatchText = ViewBindings.findChildViewById(rootView, id);
      if (eplWatchText == null) {
        break missingId;
      }

      return new EplMentionBinding((ConstraintLayout) rootView, eplDesc, eplWatchText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static EplMentionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater give the new root layout params
    // from parent without adding it yet. When attachToParent is true, parent must be non-null
    // because addView is then called on it.
    View root = inflater.inflate(R.layout.spr_view_epl_mention, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
