/*
 * Binds the five child views of the common_button layout to typed fields: start icon, text,
 * description, number tag and end icon. inflate() adds the layout's views into the given parent
 * and then binds that parent. No new root view is made, so getRoot returns the parent. bind()
 * looks up each id in a fixed order and throws a NullPointerException naming the first id it
 * cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnetia.android.gp.R;

/**
 * Holds the views of the common_button layout, whose root is the parent it is inflated into.
 */
public final class CommonButtonBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView startIcon;

    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView descriptionTextView;

    @NonNull
    public final TextView numberTag;

    @NonNull
    public final ImageView endIcon;

    private CommonButtonBinding(@NonNull View rootView, @NonNull ImageView startIcon, @NonNull TextView textView, @NonNull TextView descriptionTextView, @NonNull TextView numberTag, @NonNull ImageView endIcon) {
        this.rootView = rootView;
        this.startIcon = startIcon;
        this.textView = textView;
        this.descriptionTextView = descriptionTextView;
        this.numberTag = numberTag;
        this.endIcon = endIcon;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static CommonButtonBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A parent is required because the inflated views go straight into it; a null parent fails
        // here, before anything is inflated.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a parent given, this form of inflate attaches the new views to that parent.
        inflater.inflate(R.layout.common_button, parent);
        // Binds the parent, since the new children now sit under it and there is no separate root
        // to bind.
        return bind(parent);
    }

    @NonNull
    public static CommonButtonBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, so a miss breaks out with id still holding the view that was
        // not found. Only a full set of views reaches the constructor.
        missingId: {
            id = R.id.start_icon;
            ImageView startIcon = ViewBindings.findChildViewById(rootView, id);
            if (startIcon == null) {
                break missingId;
            }

            id = R.id.text_view;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.description_text_view;
            TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
            if (descriptionTextView == null) {
                break missingId;
            }

            id = R.id.number_tag;
            TextView numberTag = ViewBindings.findChildViewById(rootView, id);
            if (numberTag == null) {
                break missingId;
            }

            id = R.id.end_icon;
            ImageView endIcon = ViewBindings.findChildViewById(rootView, id);
            if (endIcon == null) {
                break missingId;
            }

            return new CommonButtonBinding(rootView, startIcon, textView, descriptionTextView, numberTag, endIcon);
        }
        // getResourceName gives the resource's full name for the message, which reads better than
        // the bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
