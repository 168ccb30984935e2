/*
 * Binds the summary_panel layout, which is looked up with the same ids as detail_panel: start,
 * center and end LinearLayouts with their texts, plus a primary and a secondary text. bind
 * resolves the eight children in order and throws NullPointerException with the name of the first
 * missing id. inflate attaches the layout to a mandatory parent and returns a binding rooted at
 * that parent.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.torsavik.ticket.ItemTypes;
import app.torsavik.ticket.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SummaryPanelBinding implements ViewBinding {
    /**
     * Root passed to bind and returned by getRoot.
     */
    private final View rootView;

    public final LinearLayout startLayout;

    public final TextView startText;

    public final LinearLayout centerLayout;

    public final TextView centerText;

    public final TextView primaryText;

    public final TextView secondaryText;

    public final LinearLayout endLayout;

    public final TextView endText;

    /**
     * Only bind calls this, after checking each argument for null.
     */
    private SummaryPanelBinding(View view, LinearLayout linearLayout, TextView textView, LinearLayout linearLayout2, TextView textView2, TextView textView3, TextView textView4, LinearLayout linearLayout3, TextView textView5) {
        this.rootView = view;
        this.startLayout = linearLayout;
        this.startText = textView;
        this.centerLayout = linearLayout2;
        this.centerText = textView2;
        this.primaryText = textView3;
        this.secondaryText = textView4;
        this.endLayout = linearLayout3;
        this.endText = textView5;
    }

    /**
     * Walks the ids from start_layout to end_text. The nesting means each lookup runs only if all
     * earlier ones succeeded, and i keeps the last id tried for the error.
     */
    public static SummaryPanelBinding bind(View view) {
        int i = ViewIds.start_layout;
        // A view found under this id but of another class throws ClassCastException at the cast,
        // before any null check.
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
        if (linearLayout != null) {
            i = ViewIds.start_text;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView != null) {
                i = ViewIds.center_layout;
                LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                if (linearLayout2 != null) {
                    i = ViewIds.center_text;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textView2 != null) {
                        i = ViewIds.primary_text;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                        if (textView3 != null) {
                            i = ViewIds.secondary_text;
                            TextView textView4 = (TextView) ViewBindings.findChildViewById(view, i);
                            if (textView4 != null) {
                                i = ViewIds.end_layout;
                                LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                if (linearLayout3 != null) {
                                    i = ViewIds.end_text;
                                    TextView textView5 = (TextView) ViewBindings.findChildViewById(view, i);
                                    if (textView5 != null) {
                                        return new SummaryPanelBinding(view, linearLayout, textView, linearLayout2, textView2, textView3, textView4, linearLayout3, textView5);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any missing view ends here; the message uses the resource name of the id held in i.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Two-argument inflate with a non-null root attaches the new views to parent, which is then
     * bound and serves as root.
     */
    public static SummaryPanelBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        if (viewGroup != null) {
            layoutInflater.inflate(ItemTypes.summary_panel, viewGroup);
            return bind(viewGroup);
        }
        // A null parent fails fast with the message "parent".
        throw new NullPointerException("parent");
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.rootView;
    }
}
