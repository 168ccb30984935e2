/*
 * Binds an already inflated error-state layout: a ConstraintLayout root with a reload text, a hint
 * text and an icon. bind resolves the three ids in order and throws naming the first one missing.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.elnetia.android.gp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ErrorStateBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView btnReload;

    public final TextView hint;

    public final ImageView icon;

    private ErrorStateBinding(
            ConstraintLayout rootView,
            TextView btnReload,
            TextView hint,
            ImageView icon
    ) {
        this.rootView = rootView;
        this.btnReload = btnReload;
        this.hint = hint;
        this.icon = icon;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * bind is the only factory. There is no inflate, so the caller provides the root.
     */
    public static ErrorStateBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.btn_reload;
            TextView btnReload = ViewBindings.findChildViewById(rootView, id);
            if (btnReload == null) {
                break missingId;
            }

            id = R.id.hint;
            TextView hint = ViewBindings.findChildViewById(rootView, id);
            if (hint == null) {
                break missingId;
            }

            // The icon id comes from com.appsflyer.R, not from the app's R.
            id = com.appsflyer.R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            // Reached only when all three lookups returned views. A root that is not a
            // ConstraintLayout throws ClassCastException here.
            return new ErrorStateBinding((ConstraintLayout) rootView, btnReload, hint, icon);
        }
        // Example: if btn_reload and hint resolve but icon does not, id still holds the icon id
        // here, so the message ends in :id/icon.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
