/*
 * Binds the activity_account_activation layout to typed fields. inflate builds the view tree and
 * bind finds the fragment container and the loading view by id. If either is absent, bind throws
 * with the resource name of the missing id. The root must be a FrameLayout because bind casts it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.widget.LoadingView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AccountActivationBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final FrameLayout fragmentContainer;

    public final LoadingView loading;

    private AccountActivationBinding(
            FrameLayout rootView,
            FrameLayout fragmentContainer,
            LoadingView loading
    ) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
        this.loading = loading;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no parent-derived layout params and is not
     * attached anywhere.
     */
    public static AccountActivationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AccountActivationBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so parent only supplies layout params and the attach happens
        // below. With attachToParent true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.activity_account_activation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return AccountActivationBinding.bind(root);
    }

    public static AccountActivationBinding bind(View rootView) {
        int id;
        // id is reassigned before each lookup, so after a break it still names the view that was
        // not found.
        missingId:
        {
            id = R.id.fragment_container;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.loading;
            LoadingView loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }

            return new AccountActivationBinding((FrameLayout) rootView, fragmentContainer, loading);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
