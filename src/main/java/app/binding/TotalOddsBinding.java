/*
 * Holds typed references to two RangeSeekBar views, total_range_slider and
 * total_range_slider_fake, from the spr_multi_maker_total_odds layout. inflate puts the layout's
 * views into the given parent and binds that parent, so getRoot returns the caller's ViewGroup.
 * bind builds the binding only after both sliders are found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.jaygoo.widget.RangeSeekBar;
import com.elnetia.android.gp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TotalOddsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RangeSeekBar totalRangeSlider;

  /**
   * Same class as totalRangeSlider and told apart only by ID, so swapping the two constructor
   * arguments would compile and silently exchange them.
   */
  @NonNull
  public final RangeSeekBar totalRangeSliderFake;

  private TotalOddsBinding(@NonNull View rootView, @NonNull RangeSeekBar totalRangeSlider,
      @NonNull RangeSeekBar totalRangeSliderFake) {
    this.rootView = rootView;
    this.totalRangeSlider = totalRangeSlider;
    this.totalRangeSliderFake = totalRangeSliderFake;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TotalOddsBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.total_range_slider;
      RangeSeekBar totalRangeSlider = (RangeSeekBar) ViewBindings.findChildViewById(rootView, id);
      if (totalRangeSlider == null) {
        break missingId;
      }

      // Checked second, so if both sliders are missing only total_range_slider is named in the
      // exception.
      id = R.id.total_range_slider_fake;
      RangeSeekBar totalRangeSliderFake = (RangeSeekBar) ViewBindings.findChildViewById(rootView, id);
      if (totalRangeSliderFake == null) {
        break missingId;
      }

      return new TotalOddsBinding(rootView, totalRangeSlider, totalRangeSliderFake);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TotalOddsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This explicit check fails with the message "parent" before inflation, rather than letting a
    // null reach the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's views are attached to parent and the inflater's return value is dropped; the
    // lookups in bind then search the whole parent.
    inflater.inflate(R.layout.spr_multi_maker_total_odds, parent);
    return bind(parent);
  }
}
