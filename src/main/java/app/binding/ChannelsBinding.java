/*
 * Gives typed access to three children of an already inflated ConstraintLayout root: a
 * RecyclerView, a SimpleDescriptionListView and a HintView. bind looks each up by ID in turn and
 * builds the binding through the private constructor only if all three are found; otherwise it
 * throws, naming the first ID that was absent. The caller supplies a root it has inflated itself.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.elnetia.android.gp.R;
import com.elnetia.android.widget.HintView;
import com.elnetia.android.widget.SimpleDescriptionListView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChannelsBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final RecyclerView channels;
    public final SimpleDescriptionListView descriptionListView;
    public final HintView hintView;

    private ChannelsBinding(
            ConstraintLayout rootView,
            RecyclerView channels,
            SimpleDescriptionListView descriptionListView,
            HintView hintView) {
        this.rootView = rootView;
        this.channels = channels;
        this.descriptionListView = descriptionListView;
        this.hintView = hintView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ChannelsBinding bind(View rootView) {
        // Holds the ID of the current lookup, so the code after the labelled block can name
        // whichever view was missing.
        int id;
        missingId:
        {
            id = R.id.channels;
            RecyclerView channels = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (channels != null) {
                id = R.id.description_list_view;
                SimpleDescriptionListView descriptionListView = (SimpleDescriptionListView) ViewBindings.findChildViewById(rootView, id);
                if (descriptionListView != null) {
                    id = R.id.hint_view;
                    HintView hintView = (HintView) ViewBindings.findChildViewById(rootView, id);
                    if (hintView != null) {
                        // The root is cast only here, after all three lookups succeed. A root that
                        // is not a ConstraintLayout but has all three children therefore fails
                        // with ClassCastException, not the missing-view exception.
                        return new ChannelsBinding(((ConstraintLayout) rootView), channels, descriptionListView, hintView
                        );
                    }
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
