/*
 * Keeps references to the profile page's views: a progress overlay, the content container, a
 * LoadingView, three ComposeView hosts and the name and phone texts. bind wraps a tree the caller
 * has already inflated, and the constructor resolves every id once.
 */
package com.elnetia.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.elnetia.android.gp.R;
import com.elnetia.android.user.LoadingView;

/** The views of R.layout.frag_profile, the profile page. */
public final class FragProfileBinding implements ViewBinding {
    private final View rootView;
    public final View progressOverlay;
    public final View profileContainer;
    public final LoadingView loadingView;
    public final ComposeView mySocial;
    public final ComposeView profileNinComposeView;
    public final ComposeView phoneComposeView;
    public final TextView name;
    public final TextView phone;

    private FragProfileBinding(View rootView) {
        // The root is kept as a plain View with no cast, so bind accepts any root type.
        this.rootView = rootView;
        progressOverlay = rootView.findViewById(R.id.progress_overlay);
        profileContainer = rootView.findViewById(R.id.profile_container);
        loadingView = rootView.findViewById(R.id.loading_view);
        mySocial = rootView.findViewById(R.id.my_social);
        profileNinComposeView = rootView.findViewById(R.id.profile_nin_compose_view);
        phoneComposeView = rootView.findViewById(R.id.phone_compose_view);
        name = rootView.findViewById(R.id.name);
        phone = rootView.findViewById(R.id.phone);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Each call creates a new binding; calling it twice on one root gives two objects over the
     * same views.
     */
    public static FragProfileBinding bind(@NonNull View rootView) {
        return new FragProfileBinding(rootView);
    }
}
