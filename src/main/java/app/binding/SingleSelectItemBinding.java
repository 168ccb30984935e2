/*
 * Wraps a layout whose root is itself a CheckedTextView, so there are no children to find. inflate
 * builds spr_single_select_item_view, and bind only checks for null and casts.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.elnetia.android.gp.R;

import androidx.viewbinding.ViewBinding;

public final class SingleSelectItemBinding implements ViewBinding {

    private final CheckedTextView rootView;

    private SingleSelectItemBinding(CheckedTextView rootView) {
        this.rootView = rootView;
    }

    @Override
    public CheckedTextView getRoot() {
        return rootView;
    }

    public static SingleSelectItemBinding bind(View rootView) {
        // Without this check a null would pass the cast and yield a binding whose getRoot returns
        // null. A non-null view that is not a CheckedTextView throws ClassCastException instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new SingleSelectItemBinding((CheckedTextView) rootView);
    }

    public static SingleSelectItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToRoot) {

        View root = inflater.inflate(R.layout.spr_single_select_item_view, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }
}
