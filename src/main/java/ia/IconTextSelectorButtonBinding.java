/*
 * Binds the icon, the text and two plain views of the selector button layout. inflate builds the
 * layout as its own root and adds it to parent only when asked; bind looks each view up by id and
 * throws for the first one missing.
 */
package ia;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnetia.android.gp.R;

/**
 * Holds the views of the icon_text_selector_button layout.
 */
public final class IconTextSelectorButtonBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final AppCompatImageView iconStartImageView;

    @NonNull
    public final TextView textView;

    /**
     * Typed as plain View, so any view class in the layout satisfies this lookup.
     */
    @NonNull
    public final View enabledIndicatorView;

    @NonNull
    public final View enabledMarkerView;

    private IconTextSelectorButtonBinding(@NonNull View rootView, @NonNull AppCompatImageView iconStartImageView, @NonNull TextView textView, @NonNull View enabledIndicatorView, @NonNull View enabledMarkerView) {
        this.rootView = rootView;
        this.iconStartImageView = iconStartImageView;
        this.textView = textView;
        this.enabledIndicatorView = enabledIndicatorView;
        this.enabledMarkerView = enabledMarkerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static IconTextSelectorButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the returned view is the layout's own root; parent, when
        // given, only supplies layout params.
        View root = inflater.inflate(R.layout.icon_text_selector_button, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        // Unlike DoubleTextViewWithSeparatorBinding, the root here is the inflated view, not the
        // parent.
        return bind(root);
    }

    @NonNull
    public static IconTextSelectorButtonBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id before the lookup, so a break leaves id naming the missing view;
        // with only the text view absent, the message names text_view.
        missingId: {
            id = R.id.icon_start_image_view;
            AppCompatImageView iconStartImageView = ViewBindings.findChildViewById(rootView, id);
            if (iconStartImageView == null) {
                break missingId;
            }

            id = R.id.text_view;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.enabled_indicator_view;
            View enabledIndicatorView = ViewBindings.findChildViewById(rootView, id);
            if (enabledIndicatorView == null) {
                break missingId;
            }

            id = R.id.enabled_marker_view;
            View enabledMarkerView = ViewBindings.findChildViewById(rootView, id);
            if (enabledMarkerView == null) {
                break missingId;
            }

            return new IconTextSelectorButtonBinding(rootView, iconStartImageView, textView, enabledIndicatorView, enabledMarkerView);
        }
        // Turns the id that failed into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
