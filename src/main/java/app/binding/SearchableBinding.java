/*
 * Binds the searchable layout's dropdown button, search field and title text views under a given
 * root, and fails with the id of the first one absent. inflate adds the layout into a required
 * parent and uses that parent as the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.elnetia.android.gp.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchableBinding implements ViewBinding {
  private final View rootView;

  public final CheckedTextView checkedTextView;

  public final TextView search;

  public final TextView title;

  private SearchableBinding(View rootView, CheckedTextView checkedTextView, TextView search,
      TextView title) {
    this.rootView = rootView;
    this.checkedTextView = checkedTextView;
    this.search = search;
    this.title = title;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static SearchableBinding bind(View rootView) {
    int id;
    // Leaves the block with the id of the first missing view.
    missingId: {
      // The dropdown_btn id fills a field named checkedTextView; if the view found under this id
      // is not a CheckedTextView, the assignment throws ClassCastException rather than breaking
      // out.
      id = R.id.dropdown_btn;
      CheckedTextView checkedTextView = ViewBindings.findChildViewById(rootView, id);
      if (checkedTextView == null) {
        break missingId;
      }

      id = R.id.search;
      TextView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      // The title id comes from com.appsflyer.R, not the app's R class, so the layout must use
      // that same id value.
      id = com.appsflyer.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new SearchableBinding(rootView, checkedTextView, search, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * parent must be non-null; the inflated views are attached to it, and the lookups then search
   * from it.
   */
  public static SearchableBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.searchable, parent);
    return bind(parent);
  }
}
