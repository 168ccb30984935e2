/*
 * Binds the five views of the simulate-times panel layout: two image buttons, an image view and
 * two TextViews. inflate adds the layout straight into a required parent and then binds against
 * that parent, so the binding's root is the parent itself rather than a view of the layout's own.
 * bind can also be called directly on any view that already contains these children. A missing
 * child makes bind throw with its resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnetia.android.gp.R;

/**
 * Binding class for {@link R.layout#layout_simulate_times_panel}.
 */
@SuppressWarnings("all")
public final class SimulateTimesPanelBinding implements ViewBinding {
  /**
   * Typed as plain View, so bind needs no cast and accepts any root; when built through inflate it
   * is the caller's parent.
   */
  @NonNull
  private final View root;

  @NonNull
  public final AppCompatImageButton btnMinus;

  @NonNull
  public final AppCompatImageButton btnPlus;

  @NonNull
  public final AppCompatImageView btnTipsMark;

  @NonNull
  public final TextView labelTimesSimulate;

  @NonNull
  public final TextView simulateTimes;

  private SimulateTimesPanelBinding(@NonNull View root, @NonNull AppCompatImageButton btnMinus,
      @NonNull AppCompatImageButton btnPlus, @NonNull AppCompatImageView btnTipsMark,
      @NonNull TextView labelTimesSimulate, @NonNull TextView simulateTimes) {
    this.root = root;
    this.btnMinus = btnMinus;
    this.btnPlus = btnPlus;
    this.btnTipsMark = btnTipsMark;
    this.labelTimesSimulate = labelTimesSimulate;
    this.simulateTimes = simulateTimes;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /**
   * There is no overload without a parent: the layout is always added into an existing ViewGroup.
   */
  @NonNull
  public static SimulateTimesPanelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is only an annotation, so this check is what rejects null at run time, with the
    // message parent, before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this two-argument inflate attaches the new views to parent. Its
    // return value is ignored because the lookups run against parent.
    inflater.inflate(R.layout.layout_simulate_times_panel, parent);
    // Lookups run under parent, which by now holds the newly added views alongside any children it
    // already had.
    return bind(parent);
  }

  @NonNull
  public static SimulateTimesPanelBinding bind(@NonNull View rootView) {
    // Look up each child view in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btn_minus;
      AppCompatImageButton btnMinus = ViewBindings.findChildViewById(rootView, id);
      if (btnMinus == null) {
        break missingId;
      }

      id = R.id.btn_plus;
      AppCompatImageButton btnPlus = ViewBindings.findChildViewById(rootView, id);
      if (btnPlus == null) {
        break missingId;
      }

      id = R.id.btn_tips_mark;
      AppCompatImageView btnTipsMark = ViewBindings.findChildViewById(rootView, id);
      if (btnTipsMark == null) {
        break missingId;
      }

      id = R.id.label_times_simulate;
      TextView labelTimesSimulate = ViewBindings.findChildViewById(rootView, id);
      if (labelTimesSimulate == null) {
        break missingId;
      }

      id = R.id.simulate_times;
      TextView simulateTimes = ViewBindings.findChildViewById(rootView, id);
      if (simulateTimes == null) {
        break missingId;
      }

      // No cast is needed here, since the constructor takes a plain View, matching the root field.
      return new SimulateTimesPanelBinding(rootView, btnMinus, btnPlus, btnTipsMark,
          labelTimesSimulate, simulateTimes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
