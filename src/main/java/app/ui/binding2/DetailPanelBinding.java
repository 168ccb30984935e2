/*
 * Binds the views of the detail_panel layout to typed fields, giving callers its start, center and
 * end sections and two text views without repeated lookups. inflate adds the layout to a required
 * parent, and bind then resolves every child by id. A failed lookup throws NullPointerException
 * naming the first id not found. The binding's root is whatever view was passed to bind, which for
 * inflate is the parent itself.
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

public final class DetailPanelBinding implements ViewBinding {
    /**
     * The view given to bind; getRoot returns it unchanged.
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
     * Private, so instances come only from bind, which has checked every argument for null.
     */
    private DetailPanelBinding(View view, LinearLayout linearLayout, TextView textView, LinearLayout linearLayout2, TextView textView2, TextView textView3, TextView textView4, LinearLayout linearLayout3, TextView textView5) {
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
     * Looks up the children in a fixed order among the descendants of view, stopping at the first
     * missing one. i always holds the id just tried, so the error names exactly that id.
     */
    public static DetailPanelBinding bind(View view) {
        int i = ViewIds.start_layout;
        // A view with the right id but another type throws ClassCastException here instead of the
        // missing-view error.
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
                                        return new DetailPanelBinding(view, linearLayout, textView, linearLayout2, textView2, textView3, textView4, linearLayout3, textView5);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the id in i into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflates with parent as root so the new views attach to it, then binds parent. The returned
     * binding's root is parent, not a newly created view.
     */
    public static DetailPanelBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        if (viewGroup != null) {
            layoutInflater.inflate(ItemTypes.detail_panel, viewGroup);
            return bind(viewGroup);
        }
        // A null parent is rejected because the views must be attached to it before bind can find
        // them.
        throw new NullPointerException("parent");
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.rootView;
    }
}
