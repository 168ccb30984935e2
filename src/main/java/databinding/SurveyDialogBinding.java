/*
 * Wraps the survey_dialog layout's root frame without binding any child views; inflate is the only
 * way to create one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elnetia.android.gp.R;

/** Holds the survey_dialog layout, a frame the survey web view is added to. */
public final class SurveyDialogBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private SurveyDialogBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SurveyDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, so the parent only lends layout params. The next line attaches the
        // frame only when asked and a parent exists; otherwise it is returned detached.
        FrameLayout root = (FrameLayout) inflater.inflate(R.layout.survey_dialog, parent, false);
        if (attachToParent && parent != null) parent.addView(root);
        return new SurveyDialogBinding(root);
    }
}
