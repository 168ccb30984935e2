/*
 * Binds a layout whose only view is a RecyclerView. The root itself is the single view held, so
 * bind does no child lookups and only checks for null before casting.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elnetia.android.gp.R;

import androidx.viewbinding.ViewBinding;

public final class LanguageDropDownBinding implements ViewBinding {
  private final RecyclerView rootView;

  private LanguageDropDownBinding(RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  public RecyclerView getRoot() {
    return rootView;
  }

  public static LanguageDropDownBinding bind(View rootView) {
    // Casting null would succeed, so without this check a null root would yield a binding whose
    // getRoot returns null. A non-null root that is not a RecyclerView throws ClassCastException
    // on the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LanguageDropDownBinding((RecyclerView) rootView);
  }

  public static LanguageDropDownBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LanguageDropDownBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.language_drop_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return LanguageDropDownBinding.bind(root);
  }
}
