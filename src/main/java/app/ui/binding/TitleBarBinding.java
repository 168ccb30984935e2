/*
 * Wraps an inflated title-bar layout so callers reach its root TitleBarView through the
 * ViewBinding interface. inflate inflates the layout unattached, adds the root to the parent when
 * asked, then goes through bind, which casts the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elnetia.android.gp.R;

/** Binding of the title bar layout (p12maker_title_bar), whose root is the {@link TitleBarView}. */
public final class TitleBarBinding implements ViewBinding {
    @NonNull
    private final TitleBarView rootView;

    private TitleBarBinding(@NonNull TitleBarView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TitleBarView getRoot() {
        return rootView;
    }

    @NonNull
    public static TitleBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.p12maker_title_bar, parent, false);
        // Requires a non-null parent whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TitleBarBinding bind(@NonNull View rootView) {
        // The view passed in must be a TitleBarView, or the cast throws ClassCastException.
        return new TitleBarBinding((TitleBarView) rootView);
    }
}
