/*
 * Binds the spr_cash_out_how_to_play layout: a ConstraintLayout root with a close image and three
 * texts, how_to_play, hint1 and hint2. inflate creates the layout and passes its root to bind,
 * which finds the four children by id and throws on the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elnetia.android.gp.R;

public final class SprCashOutHowToPlayBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final TextView hintOneText;

  @NonNull
  public final TextView hintTwoText;

  @NonNull
  public final TextView howToPlayText;

  private SprCashOutHowToPlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeButton, @NonNull TextView hintOneText,
      @NonNull TextView hintTwoText, @NonNull TextView howToPlayText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.hintOneText = hintOneText;
    this.hintTwoText = hintTwoText;
    this.howToPlayText = howToPlayText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument form exists; to inflate without a container, pass null and false.
   */
  @NonNull
  public static SprCashOutHowToPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns the new root, not parent; when attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.spr_cash_out_how_to_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SprCashOutHowToPlayBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.close;
      // The close view is cast to AppCompatImageView, so a layout using another type for that id
      // fails with ClassCastException.
      AppCompatImageView closeButton = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // Fields rename the ids: hint1 maps to hintOneText and hint2 to hintTwoText.
      id = R.id.hint1;
      TextView hintOneText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (hintOneText == null) {
        break missingId;
      }

      id = R.id.hint2;
      TextView hintTwoText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (hintTwoText == null) {
        break missingId;
      }

      id = R.id.how_to_play;
      TextView howToPlayText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (howToPlayText == null) {
        break missingId;
      }

      return new SprCashOutHowToPlayBinding((ConstraintLayout) rootView, closeButton, hintOneText,
          hintTwoText, howToPlayText);
    }
    // id holds the failed lookup, e.g. with close found but hint1 missing it is the hint1 id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
