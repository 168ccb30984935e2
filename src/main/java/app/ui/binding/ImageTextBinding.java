/*
 * View binding for the image_text layout, holding its AppCompatImageView and TextView. inflate
 * attaches the layout to the parent, then hands the parent to bind. bind looks up the two child
 * views by id and fails fast when either is absent. Because bind receives the parent, getRoot on
 * an inflated binding returns that parent, not a separate layout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import app.res.values.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageTextBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final AppCompatImageView image;

    @NonNull
    public final TextView text;

    private ImageTextBinding(@NonNull View rootView, @NonNull AppCompatImageView image,
            @NonNull TextView text) {
        this.rootView = rootView;
        this.image = image;
        this.text = text;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageTextBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {

        // The parent is required because the layout is attached to it and then searched.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Passing a non-null root to LayoutInflater.inflate attaches the new views to it.
        inflater.inflate(R.layout.image_text, parent);
        return bind(parent);

    }



    @NonNull
    public static ImageTextBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id in id before checking it. If a lookup breaks out, id names the
        // view that was missing. For example, with image found but text absent, id holds
        // R.id.text.
        missingId:
        {
            id = R.id.image;
            AppCompatImageView image = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (image == null)
            {
                break missingId;
            }

            id = R.id.text;
            TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (text == null)
            {
                break missingId;
            }

            return new ImageTextBinding(rootView, image, text);
        }
        // Turns the missing id into its resource name so the exception message says which view is
        // missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
