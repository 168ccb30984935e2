/*
 * Binds a two-line success view. Both inflate overloads end in bind, which finds the title and the
 * content text under the root and builds a binding only when both exist.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnetia.android.gp.R;

/**
 * Holds the views of the int_registration_success layout: a title and an optional content line.
 */
public final class IntRegistrationSuccessBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvContent;

    private IntRegistrationSuccessBinding(@NonNull View rootView, @NonNull TextView tvTitle, @NonNull TextView tvContent) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static IntRegistrationSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root gets no layout parameters from a container and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IntRegistrationSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.int_registration_success, parent, false);
        // attachToParent true needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IntRegistrationSuccessBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a break it holds the id that was not found. The title
        // is checked first, so if both views are absent, the title is the one reported.
        int id;
        missingId: {
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            return new IntRegistrationSuccessBinding(rootView, tvTitle, tvContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message names the resource as getResourceName returns it, so the failing view can be
        // traced in the layout.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
