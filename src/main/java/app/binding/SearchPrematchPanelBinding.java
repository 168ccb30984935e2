/*
 * Binds a search panel holding a RecyclerView of events and a loading indicator. inflate places
 * the layout's views directly inside the given parent and binds that parent, so the binding's root
 * is the caller's container. bind alone can be used on any view that already contains both
 * children.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.widget.LoadingView;

public final class SearchPrematchPanelBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView eventList;

  @NonNull
  public final LoadingView loading;

  private SearchPrematchPanelBinding(@NonNull View rootView, @NonNull RecyclerView eventList,
      @NonNull LoadingView loading) {
    this.rootView = rootView;
    this.eventList = eventList;
    this.loading = loading;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchPrematchPanelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent with the message "parent" before inflating, since the binding needs a
    // container to use as its root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.spr_search_prematch_panel, parent);
    return bind(parent);
  }

  @NonNull
  public static SearchPrematchPanelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.event_list;
      RecyclerView eventList = ViewBindings.findChildViewById(rootView, id);
      if (eventList == null) {
        break missingId;
      }

      // If the list is found but the loading view is not, the exception names R.id.loading; a
      // successful return guarantees both.
      id = R.id.loading;
      LoadingView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      return new SearchPrematchPanelBinding(rootView, eventList, loading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
