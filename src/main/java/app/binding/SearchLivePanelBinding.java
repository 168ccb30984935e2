/*
 * Binds spr_search_live_panel, a layout inflated into a parent the caller supplies. inflate adds
 * its views to parent and binds parent, so getRoot returns that parent. bind requires a loading
 * view and a RecyclerView under the root and throws naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.widget.LoadingView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchLivePanelBinding implements ViewBinding {
    /**
     * Plain View, because the root is the caller's parent and bind never casts it.
     */
    private final View rootView;

    public final LoadingView loading;

    public final RecyclerView recycler;

    private SearchLivePanelBinding(
            View rootView,
            LoadingView loading,
            RecyclerView recycler
    ) {
        this.rootView = rootView;
        this.loading = loading;
        this.recycler = recycler;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static SearchLivePanelBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.loading;
            LoadingView loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }

            id = R.id.recycler;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }

            // No cast here. The root is stored as whatever View was passed in.
            return new SearchLivePanelBinding(rootView, loading, recycler);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * A null parent fails at once with the message parent. Otherwise the layout is attached to
     * parent, and the lookups search all of parent's descendants, including views that were
     * already there.
     */
    public static SearchLivePanelBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.spr_search_live_panel, parent);
        return SearchLivePanelBinding.bind(parent);
    }
}
