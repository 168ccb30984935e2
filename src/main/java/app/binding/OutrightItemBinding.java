/*
 * Binds a layout made of a ConstraintLayout root holding an OutcomeButton and a TextView title.
 * inflate builds the tree from outright_item, adds it to a parent if asked, and passes it to bind.
 * bind fetches both children by id and throws, naming the first one not found.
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
import com.elnetia.plugin.elmelio.widget.OutcomeButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OutrightItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The lookup below requires the view with R.id.outcome to be an OutcomeButton or a subclass of
   * it.
   */
  @NonNull
  public final OutcomeButton outcome;

  @NonNull
  public final TextView outcomeTitle;

  private OutrightItemBinding(@NonNull ConstraintLayout rootView, @NonNull OutcomeButton outcome,
      @NonNull TextView outcomeTitle) {
    this.rootView = rootView;
    this.outcome = outcome;
    this.outcomeTitle = outcomeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OutrightItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.outcome;
      // The generic result is cast to OutcomeButton at this assignment, so a different view class
      // under this id throws ClassCastException instead of breaking out.
      OutcomeButton outcome = ViewBindings.findChildViewById(rootView, id);
      if (outcome == null) {
        break missingId;
      }

      id = R.id.outcome_title;
      TextView outcomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (outcomeTitle == null) {
        break missingId;
      }

      return new OutrightItemBinding((ConstraintLayout) rootView, outcome, outcomeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static OutrightItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is done by the explicit addView, which
    // needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.outright_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
