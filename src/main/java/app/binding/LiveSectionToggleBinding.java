/*
 * Binds the views of the live_section_toggle_container layout, which holds two count labels, two
 * containers, a check box toggle and a Space. Unlike the detached inflate pattern, inflate adds
 * the layout's views straight into the given parent and then binds parent itself, so getRoot
 * returns that parent. bind checks six ids in order and throws on the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.elnetia.android.gp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LiveSectionToggleBinding implements ViewBinding {
    /**
     * A plain View instead of a specific layout class, so bind never casts its root and accepts
     * any view; with inflate it is the caller's parent.
     */
    private final View rootView;

    public final TextView allLiveCount;

    public final LinearLayout liveAllContainer;

    public final LinearLayout liveBettingContainer;

    public final TextView liveBettingCount;

    public final AppCompatCheckBox liveBettingToggle;

    public final Space liveStub;

    private LiveSectionToggleBinding(View rootView, TextView allLiveCount,
            LinearLayout liveAllContainer, LinearLayout liveBettingContainer,
            TextView liveBettingCount, AppCompatCheckBox liveBettingToggle,
            Space liveStub) {
        this.rootView = rootView;
        this.allLiveCount = allLiveCount;
        this.liveAllContainer = liveAllContainer;
        this.liveBettingContainer = liveBettingContainer;
        this.liveBettingCount = liveBettingCount;
        this.liveBettingToggle = liveBettingToggle;
        this.liveStub = liveStub;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * The only inflate form: a parent is required and the views are always attached to it, so
     * there is no attachToParent flag.
     */
    public static LiveSectionToggleBinding inflate(LayoutInflater inflater,
            ViewGroup parent) {
        // Checked up front because the views are inflated into parent; a null parent is rejected
        // with an exception named "parent".
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate with a non-null parent attaches the inflated views to parent;
        // its return value is not needed because the binding is built on parent.
        inflater.inflate(R.layout.live_section_toggle_container, parent);
        // parent, not the inflated layout's own view, becomes the binding root, so lookups search
        // everything under parent.
        return LiveSectionToggleBinding.bind(parent);
    }

    public static LiveSectionToggleBinding bind(View rootView) {
        int id;
        // id is set before each lookup, so when a break leaves this block, id names the view that
        // was missing, for example R.id.live_stub when only the final Space is absent.
        missingId: {
            id = R.id.all_live_count;
            TextView allLiveCount = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (allLiveCount == null) {
                break missingId;
            }

            id = R.id.live_all_container;
            LinearLayout liveAllContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (liveAllContainer == null) {
                break missingId;
            }

            id = R.id.live_betting_container;
            LinearLayout liveBettingContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (liveBettingContainer == null) {
                break missingId;
            }

            id = R.id.live_betting_count;
            TextView liveBettingCount = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (liveBettingCount == null) {
                break missingId;
            }

            id = R.id.live_betting_toggle;
            AppCompatCheckBox liveBettingToggle = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
            if (liveBettingToggle == null) {
                break missingId;
            }

            id = R.id.live_stub;
            Space liveStub = (Space) ViewBindings.findChildViewById(rootView, id);
            if (liveStub == null) {
                break missingId;
            }

            // Reached only when all six lookups succeed; rootView is stored without a cast.
            return new LiveSectionToggleBinding(rootView, allLiveCount, liveAllContainer,
                    liveBettingContainer, liveBettingCount, liveBettingToggle, liveStub);
        }
        // Runs only after a break; the integer id is turned into its resource name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: "
                .concat(missingId));
    }
}
