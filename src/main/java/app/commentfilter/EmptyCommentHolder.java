/*
 * Placeholder row for an empty comment list: it inflates its layout and tints the no-results icon
 * above the tip text, and it binds no data.
 */
package app.commentfilter;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import app.util.DrawableTint;

import com.elnetia.android.gp.R;

import comment.prematch.CommentItem;

import java.util.List;

public class EmptyCommentHolder extends BindableHolder {


    public EmptyCommentHolder(ViewGroup parent) {
        super(parent, R.layout.spr_adapter_empty_comment_item);

        TextView view = itemView.findViewById(R.id.empty_top_tip);
        // The icon is tinted a fixed gray and set as the top compound drawable, so it sits above
        // the tip text.
        view.setCompoundDrawablesWithIntrinsicBounds(null, DrawableTint.tintResource(itemView.getContext(), R.drawable.spr_search_no_results, Color.parseColor("#9ca0ab")), null, null);
    }

    @Override
    public void bindItem(int position) {

    }

    @Override
    public void bindItems(List<CommentItem> list) {

    }
}
