/*
 * Binds the two child views of spr_slider_market_panel onto an existing parent. inflate adds the
 * layout's contents into parent and then binds parent itself as the root. bind accepts any view
 * that contains both ids and throws a NullPointerException naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaygoo.widget.RangeSeekBar;
import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.widget.OutcomeButton;

public final class SliderMarketPanelBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever container was passed to inflate or bind.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final OutcomeButton outcomeButton;

  @NonNull
  public final RangeSeekBar rangeSlider;

  private SliderMarketPanelBinding(@NonNull View rootView, @NonNull OutcomeButton outcomeButton,
      @NonNull RangeSeekBar rangeSlider) {
    this.rootView = rootView;
    this.outcomeButton = outcomeButton;
    this.rangeSlider = rangeSlider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SliderMarketPanelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout is always inflated into parent, so a null parent fails here with the message
    // parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so the new views end up under parent and the
    // returned view is not used.
    inflater.inflate(R.layout.spr_slider_market_panel, parent);
    return bind(parent);
  }

  @NonNull
  public static SliderMarketPanelBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends up in the error below.
    int id;
    missingId: {
      id = R.id.outcome_btn;
      OutcomeButton outcomeButton = ViewBindings.findChildViewById(rootView, id);
      if (outcomeButton == null) {
        break missingId;
      }

      id = R.id.range_slider;
      RangeSeekBar rangeSlider = ViewBindings.findChildViewById(rootView, id);
      if (rangeSlider == null) {
        break missingId;
      }

      // No cast is needed here because rootView is stored as a plain View.
      return new SliderMarketPanelBinding(rootView, outcomeButton, rangeSlider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
