/*
 * Wraps a one-button bottom bar. inflate creates the layout without a parent, and bind checks that
 * the confirm button exists under the root before building the binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnetia.android.gp.R;
import com.elnetia.android.widget.ProgressButton;

/**
 * Holds the views of the p26f_get_start_bottom_bar layout: the get-started sheet's confirm button.
 */
public final class GetStartBottomBarBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ProgressButton confirmButton;

    private GetStartBottomBarBinding(@NonNull View rootView, @NonNull ProgressButton confirmButton) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static GetStartBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root gets no layout parameters from a container; the caller must
        // attach it.
        return bind(inflater.inflate(R.layout.p26f_get_start_bottom_bar, null, false));
    }

    @NonNull
    public static GetStartBottomBarBinding bind(@NonNull View rootView) {
        // The id is kept in a local so the error message can name it.
        int id = R.id.confirm_button;
        ProgressButton confirmButton = ViewBindings.findChildViewById(rootView, id);
        // A missing button fails at once, with the button's resource name in the message.
        if (confirmButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return new GetStartBottomBarBinding(rootView, confirmButton);
    }
}
