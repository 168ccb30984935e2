/*
 * View binding for a layout whose children are attached straight to a given container. inflate
 * attaches the layout's children to the parent passed in. bind then looks up the four required
 * child views under that parent, and fails with the missing view's resource name if any is absent.
 * Because the container becomes the root, getRoot returns the parent passed to inflate, not a view
 * of the layout.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnetia.android.gp.R;

/**
 * Holds the views of the p31f_bet_slip_hint_view layout (JalveDorHintView), whose root is the
 * parent it is inflated into.
 */
public final class BetSlipHintViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final View alertView;

    @NonNull
    public final View closeButton;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final View tipsIcon;

    private BetSlipHintViewBinding(@NonNull View rootView, @NonNull View alertView, @NonNull View closeButton,
                                   @NonNull TextView contentText, @NonNull View tipsIcon) {
        this.rootView = rootView;
        this.alertView = alertView;
        this.closeButton = closeButton;
        this.contentText = contentText;
        this.tipsIcon = tipsIcon;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static BetSlipHintViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The parameter is annotated @NonNull, but Java callers can still pass null, so the null
        // is reported under the parameter's name.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root and no attach flag, the inflated views are added to parent itself.
        inflater.inflate(R.layout.p31f_bet_slip_hint_view, parent);
        // The children now sit under parent, so parent is the view searched and kept as the root.
        return bind(parent);
    }

    @NonNull
    public static BetSlipHintViewBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before it searches, so after a break id holds the first view not
        // found, and the views after it are not looked up.
        missingId: {
            id = R.id.alert_view;
            View alertView = ViewBindings.findChildViewById(rootView, id);
            if (alertView == null) {
                break missingId;
            }

            id = R.id.close_button;
            View closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.content_text;
            TextView contentText = ViewBindings.findChildViewById(rootView, id);
            if (contentText == null) {
                break missingId;
            }

            id = R.id.tips_icon;
            View tipsIcon = ViewBindings.findChildViewById(rootView, id);
            if (tipsIcon == null) {
                break missingId;
            }

            return new BetSlipHintViewBinding(rootView, alertView, closeButton, contentText, tipsIcon);
        }
        // getResourceName gives the full package:type/name form of the missing id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
