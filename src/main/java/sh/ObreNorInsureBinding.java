/*
 * Binds the one_cut_insure layout: a LinearLayout root and six required TextViews held in public
 * final fields. inflate inflates the layout without attaching, adds it to the parent on request
 * and delegates to bind. bind looks each id up, fails fast on the first missing one and passes the
 * views to the private constructor.
 */
package sh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnetia.android.gp.R;

/** Holds the views of the one_cut_insure layout, the One Cut information page (ObreNorInsurePageFragment). */
public final class ObreNorInsureBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView introText;

    /** The option's name, shown when the page's host shows none. */
    @NonNull
    public final TextView obreNor;

    @NonNull
    public final TextView obreNorView;

    @NonNull
    public final TextView zeroCutView;

    @NonNull
    public final TextView obreNorWinText;

    @NonNull
    public final TextView toWinText;

    private ObreNorInsureBinding(@NonNull LinearLayout rootView, @NonNull TextView introText, @NonNull TextView obreNor,
                                 @NonNull TextView obreNorView, @NonNull TextView zeroCutView,
                                 @NonNull TextView obreNorWinText, @NonNull TextView toWinText) {
        this.rootView = rootView;
        this.introText = introText;
        this.obreNor = obreNor;
        this.obreNorView = obreNorView;
        this.zeroCutView = zeroCutView;
        this.obreNorWinText = obreNorWinText;
        this.toWinText = toWinText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ObreNorInsureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // attachToRoot stays false so that bind receives the layout's own root; with true, the
        // inflater would return the parent instead.
        View root = inflater.inflate(R.layout.one_cut_insure, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true, since addView is called
            // on it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ObreNorInsureBinding bind(@NonNull View rootView) {
        // The order of these ids must match the constructor's parameter order, because views[0] to
        // views[5] are passed by position; for example, the second id, R.id.one_cut, fills
        // obreNor.
        int[] ids = {R.id.intro_text, R.id.one_cut, R.id.one_cut_view, R.id.zero_cut_view, R.id.one_cut_win_text,
                R.id.to_win_text};
        TextView[] views = new TextView[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // Searches rootView's children for the id; a null result means the layout lacks that
            // view.
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // The resource's full name goes into the exception message to identify which
                // required view is absent.
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // The cast requires rootView to be a LinearLayout; any other root throws
        // ClassCastException.
        return new ObreNorInsureBinding((LinearLayout) rootView, views[0], views[1], views[2], views[3], views[4],
                views[5]);
    }
}
