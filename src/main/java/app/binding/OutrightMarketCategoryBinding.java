/*
 * Wraps the spr_outright_market_category layout, whose root is itself the only TextView, so
 * rootView and categoryText are the same object. inflate builds the view and bind casts it; there
 * is no child lookup.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnetia.android.gp.R;

import androidx.viewbinding.ViewBinding;

public final class OutrightMarketCategoryBinding implements ViewBinding {
  private final TextView rootView;

  public final TextView categoryText;

  private OutrightMarketCategoryBinding(TextView rootView,
      TextView categoryText) {
    this.rootView = rootView;
    this.categoryText = categoryText;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static OutrightMarketCategoryBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.spr_outright_market_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OutrightMarketCategoryBinding bind(View rootView) {
    // A null root is rejected with the parameter name as the message. A root that is not a
    // TextView fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView categoryText = (TextView) rootView;

    return new OutrightMarketCategoryBinding((TextView) rootView, categoryText);
  }
}
