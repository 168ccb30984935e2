/*
 * Binds a title, an edit text and a search button whose layout is added straight into a given
 * parent. inflate adds the layout's views to that parent and then calls bind on the parent itself.
 * bind finds each view by id, in order, among the parent's descendants, and raises a
 * NullPointerException naming the first id it cannot find. The root it keeps is whatever view bind
 * received, stored as a plain View without a cast.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnetia.android.gp.R;

public final class OutrightSearchBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final TextView marketTitle;

  @NonNull
  public final AppCompatEditText search;

  @NonNull
  public final TextView searchBtn;

  private OutrightSearchBinding(@NonNull View root, @NonNull TextView marketTitle,
      @NonNull AppCompatEditText search, @NonNull TextView searchBtn) {
    this.root = root;
    this.marketTitle = marketTitle;
    this.search = search;
    this.searchBtn = searchBtn;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static OutrightSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.market_title;
      TextView marketTitle = ViewBindings.findChildViewById(rootView, id);
      if (marketTitle == null) {
        break missingId;
      }

      id = R.id.search;
      AppCompatEditText search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.search_btn;
      TextView searchBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchBtn == null) {
        break missingId;
      }

      return new OutrightSearchBinding(rootView, marketTitle, search, searchBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static OutrightSearchBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // inflate with a parent and no attach flag attaches to parent and returns parent, not the new
    // views, so bind runs on parent and getRoot later returns the parent.
    inflater.inflate(R.layout.outright_search_view, parent);
    return bind(parent);
  }
}
