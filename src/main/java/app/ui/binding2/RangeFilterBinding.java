/*
 * Binds the range_filter layout's frame, icon, label and RangeSeekBar to typed fields. bind finds
 * each child by id in order and throws NullPointerException naming the first missing id. inflate
 * attaches the layout to a non-null parent and binds that parent, which becomes the root.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.torsavik.ticket.ItemTypes;
import app.torsavik.ticket.ViewIds;

import com.jaygoo.widget.RangeSeekBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RangeFilterBinding implements ViewBinding {
    /**
     * The view given to bind, returned by getRoot.
     */
    private final View rootView;

    public final FrameLayout rangeFrame;

    public final ImageView rangeIcon;

    public final TextView rangeLabel;

    public final RangeSeekBar rangeSeekBar;

    /**
     * Private; only bind calls it, after all four lookups succeeded.
     */
    private RangeFilterBinding(View view, FrameLayout frameLayout, ImageView imageView, TextView textView, RangeSeekBar rangeSeekBar) {
        this.rootView = view;
        this.rangeFrame = frameLayout;
        this.rangeIcon = imageView;
        this.rangeLabel = textView;
        this.rangeSeekBar = rangeSeekBar;
    }

    /**
     * i is updated before each lookup, so a failure reports the id that was not found. Lookups
     * search the children of view and their subtrees, not view itself.
     */
    public static RangeFilterBinding bind(View view) {
        int i = ViewIds.range_frame;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, i);
        if (frameLayout != null) {
            i = ViewIds.range_icon;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView != null) {
                i = ViewIds.range_label;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView != null) {
                    i = ViewIds.range_seek_bar;
                    // The seek bar comes from an external widget library, so the view with this id
                    // must be that exact class or the cast fails.
                    RangeSeekBar rangeSeekBar = (RangeSeekBar) ViewBindings.findChildViewById(view, i);
                    if (rangeSeekBar != null) {
                        return new RangeFilterBinding(view, frameLayout, imageView, textView, rangeSeekBar);
                    }
                }
            }
        }
        // Thrown when any of the four lookups returns null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * The parent is required, the layout is attached to it, and parent is what getRoot later
     * returns.
     */
    public static RangeFilterBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        if (viewGroup != null) {
            layoutInflater.inflate(ItemTypes.range_filter, viewGroup);
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.rootView;
    }
}
