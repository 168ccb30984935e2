/*
 * Inflates error_view into its parent and binds a title text and a retry button found there.
 * inflate checks the parent, attaches the layout's views to it and calls bind; bind returns a
 * binding only when both lookups succeed and otherwise throws naming the missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnetia.android.gp.R;

/**
 * Holds the views of the error_view layout, whose root is the parent it is inflated into.
 */
public final class ErrorViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView title;

    @NonNull
    public final Button retry;

    private ErrorViewBinding(@NonNull View rootView, @NonNull TextView title, @NonNull Button retry) {
        this.rootView = rootView;
        this.title = title;
        this.retry = retry;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ErrorViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Explicit null check: the annotation alone lets a null reach this point at run time.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // bind is handed the parent, which is where the attached views now live.
        inflater.inflate(R.layout.error_view, parent);
        return bind(parent);
    }

    @NonNull
    public static ErrorViewBinding bind(@NonNull View rootView) {
        // id is declared outside the labeled block so the code after it can read the id of the
        // failed lookup.
        int id;
        missingId: {
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.retry;
            // The retry view must be a Button; a view of another type under this id fails at this
            // assignment.
            Button retry = ViewBindings.findChildViewById(rootView, id);
            if (retry == null) {
                break missingId;
            }

            return new ErrorViewBinding(rootView, title, retry);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the full resource name, for example ending in id/retry when the
        // button is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
