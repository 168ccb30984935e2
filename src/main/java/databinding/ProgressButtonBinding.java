/*
 * Binds the progress bar, text container and text view that the progress_button layout places
 * under a given parent. inflate adds the layout's views to the parent and then passes the parent
 * to bind. bind looks each view up by id and either returns one binding holding all three or
 * throws, naming the first id it could not find. Instances come only from bind, through the
 * private constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnetia.android.gp.R;

/**
 * Holds the views of the progress_button layout, whose root is the parent it is inflated into.
 */
public final class ProgressButtonBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final LinearLayout textContainer;

    @NonNull
    public final TextView text;

    private ProgressButtonBinding(@NonNull View rootView, @NonNull ProgressBar progress, @NonNull LinearLayout textContainer, @NonNull TextView text) {
        this.rootView = rootView;
        this.progress = progress;
        this.textContainer = textContainer;
        this.text = text;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ProgressButtonBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A null parent fails here with the message "parent", before anything is inflated.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated views to parent, so bind can then find
        // them by searching the parent's descendants.
        inflater.inflate(R.layout.progress_button, parent);
        return bind(parent);
    }

    @NonNull
    public static ProgressButtonBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before its lookup, so a break leaves id naming the view that was not
        // found. For example, if progress is found but text_container is not, the message names
        // text_container and text is never searched.
        missingId: {
            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.text_container;
            LinearLayout textContainer = ViewBindings.findChildViewById(rootView, id);
            if (textContainer == null) {
                break missingId;
            }

            id = R.id.text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            return new ProgressButtonBinding(rootView, progress, textContainer, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
