/*
 * Wraps a layout whose root is a single TextView, so bind does no child lookups and the binding
 * exposes only that root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elnetia.android.gp.R;

/** @noinspection unused*/
public final class SprJalvedorHintBinding implements ViewBinding {

  @NonNull
  private final TextView rootView;

  private SprJalvedorHintBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SprJalvedorHintBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SprJalvedorHintBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup root,
      boolean attachToRoot
  ) {
    // attachToRoot is passed as false here. When attaching is asked for, root must be non-null for
    // the addView call below.
    View view = inflater.inflate(R.layout.spr_jalvedor_hint, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static SprJalvedorHintBinding bind(@NonNull View rootView) {
    // An explicit runtime null check, since @NonNull is not enforced. The root is then cast to
    // TextView, which throws a ClassCastException for any other view type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SprJalvedorHintBinding((TextView) rootView);
  }
}
