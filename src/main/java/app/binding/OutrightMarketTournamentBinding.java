/*
 * Wraps a layout whose root view is itself a single TextView and exposes it both as the root and
 * as text. inflate never attaches during inflation; it adds the view to the parent only when asked
 * and then binds it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.elnetia.android.gp.R;

public final class OutrightMarketTournamentBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text;

  private OutrightMarketTournamentBinding(@NonNull TextView rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static OutrightMarketTournamentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the only view here, so text and rootView are the same object; a root that is not
    // a TextView fails this cast with a ClassCastException.
    TextView text = (TextView) rootView;

    return new OutrightMarketTournamentBinding((TextView) rootView, text);
  }

  @NonNull
  public static OutrightMarketTournamentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.spr_outright_market_tournament, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return OutrightMarketTournamentBinding.bind(root);
  }
}
