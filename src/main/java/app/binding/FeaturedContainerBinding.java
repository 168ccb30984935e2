/*
 * Binds the pager and tabs views of the featured_container layout, which is inflated straight into
 * a caller-given parent instead of forming its own root. The binding's root is that parent. bind
 * looks up both views among its children and throws with the missing id's resource name when
 * either is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.elnetia.android.gp.R;

import androidx.viewbinding.ViewBinding;

public final class FeaturedContainerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final RecyclerView tabs;

  private FeaturedContainerBinding(@NonNull View rootView, @NonNull ViewPager2 pager,
      @NonNull RecyclerView tabs) {
    this.rootView = rootView;
    this.pager = pager;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FeaturedContainerBinding inflateInto(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // The two-argument inflate attaches the layout's views to parent, so bind runs on parent;
    // calling this twice on one parent leaves two sets of children, and each lookup then returns
    // the first match in child order.
    inflater.inflate(R.layout.featured_container, parent);
    return bind(parent);
  }

  @NonNull
  public static FeaturedContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pager;
      ViewPager2 pager = (ViewPager2) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tabs;
      RecyclerView tabs = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      return new FeaturedContainerBinding(rootView, pager, tabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
