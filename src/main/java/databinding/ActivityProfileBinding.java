/*
 * Wraps the activity_profile layout's root view and exposes no child views; inflate is the only
 * way to build one, since the constructor is private.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.elnetia.android.gp.R;

/** The views of R.layout.activity_profile: the host of the profile's screens. */
public final class ActivityProfileBinding implements ViewBinding {
    private final View rootView;

    private ActivityProfileBinding(View rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityProfileBinding inflate(LayoutInflater inflater) {
        // With a null parent and no attaching, the inflated root gets no layout params from a
        // container, and the caller decides where it is attached.
        return new ActivityProfileBinding(inflater.inflate(R.layout.activity_profile, null, false));
    }
}
