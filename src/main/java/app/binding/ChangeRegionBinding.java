/*
 * Gathers the seven child views of the activity_change_region layout into one object of public
 * final fields, so callers can reach them without repeated lookups. inflate builds that layout and
 * passes its root to bind. bind finds each child by ID in a fixed order and calls the private
 * constructor only after all seven are found; otherwise it throws, naming the first ID that was
 * missing. Because bind is the only caller of the constructor, no returned instance holds a null
 * field. getRoot returns the ConstraintLayout that was bound.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.widget.LoadingView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChangeRegionBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final ImageButton backIcon;
    public final TextView backTitle;
    public final TextView description;
    public final ImageButton home;
    public final LoadingView loading;
    public final RecyclerView regions;
    public final RelativeLayout titleBar;

    private ChangeRegionBinding(
            ConstraintLayout rootView,
            ImageButton backIcon,
            TextView backTitle,
            TextView description,
            ImageButton home,
            LoadingView loading,
            RecyclerView regions,
            RelativeLayout titleBar) {
        this.rootView = rootView;
        this.backIcon = backIcon;
        this.backTitle = backTitle;
        this.description = description;
        this.home = home;
        this.loading = loading;
        this.regions = regions;
        this.titleBar = titleBar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ChangeRegionBinding bind(View rootView) {
        // Declared outside the labelled block and reassigned before each lookup, so after the
        // break it still holds the ID whose lookup returned null.
        int id;
        missingId:
        {
            id = R.id.back_icon;
            ImageButton backIcon = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (backIcon != null) {
                id = R.id.back_title;
                TextView backTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (backTitle != null) {
                    id = R.id.description;
                    TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (description != null) {
                        // This ID comes from another package's R class rather than the app's own,
                        // but the lookup still needs a child of this root carrying that same
                        // value.
                        id = com.appsflyer.R.id.home;
                        ImageButton home = (ImageButton) ViewBindings.findChildViewById(rootView, id);
                        if (home != null) {
                            id = R.id.loading;
                            LoadingView loading = (LoadingView) ViewBindings.findChildViewById(rootView, id);
                            if (loading != null) {
                                id = R.id.regions;
                                RecyclerView regions = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                if (regions != null) {
                                    id = R.id.title_bar;
                                    RelativeLayout titleBar = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (titleBar != null) {
                                        return new ChangeRegionBinding(((ConstraintLayout) rootView), backIcon, backTitle, description, home, loading, regions, titleBar
                                        );
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // Reached only through the break. getResourceName turns the integer into a
        // package:type/entry name, so a missing title_bar is reported by that name rather than by
        // a number. The label and this local share a name, which Java allows because labels have
        // their own namespace.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ChangeRegionBinding inflate(LayoutInflater inflater) {
        // Passes a null parent, so no parent is available to supply layout params for the root,
        // and nothing is attached.
        return inflate(inflater, null, false);
    }

    public static ChangeRegionBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToRoot) {
        // attachToRoot is always false here so that inflate returns the layout root rather than
        // the parent, and bind receives that root; parent is still passed so it can supply layout
        // params. With attachToRoot true, parent must be non-null.
        View root = inflater.inflate(R.layout.activity_change_region, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }
}
