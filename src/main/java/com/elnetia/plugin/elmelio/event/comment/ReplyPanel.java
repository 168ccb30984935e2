/*
 * Each constructor adds one vertical container to the panel, and setReplies rebuilds that
 * container's children from a reply list, wiring each line's tap to the listener passed with the
 * list.
 */
package com.elnetia.plugin.elmelio.event.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.event.comment.prematch.data.CommentsData;

import java.util.List;

/**
 * A comment's reply thread under it (the comment row's replyContainer): a line for each reply,
 * "nickname: text", and gone without replies. A tapped reply goes to the row's listener.
 */
public class ReplyPanel extends Hilt_ReplyPanel {

    public interface OnReplyClickListener {
        void onReplyClick(CommentsData reply);
    }

    /**
     * The container is made once per panel, so setReplies only swaps its children and the panel
     * can be rebound to another comment.
     */
    private final LinearLayout lines;

    public ReplyPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        lines = addLines(context);
    }

    public ReplyPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        lines = addLines(context);
    }

    private LinearLayout addLines(Context context) {
        LinearLayout lines = new LinearLayout(context);
        lines.setOrientation(LinearLayout.VERTICAL);
        addView(lines, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return lines;
    }

    public void setReplies(List<CommentsData> replies, OnReplyClickListener listener) {
        // Clearing first keeps a rebind from stacking a previous comment's replies under the new
        // ones.
        lines.removeAllViews();
        // The list must be non-null; an empty list shows no lines.
        for (CommentsData reply : replies) {
            TextView line = new TextView(getContext());
            // A null nickname or content shows as "null" through string concatenation.
            line.setText(reply.getNickName() + ": " + reply.getContent());
            line.setTextColor(ContextCompat.getColor(getContext(), R.color.text_secondary));
            line.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            line.setOnClickListener(v -> listener.onReplyClick(reply));
            lines.addView(line);
        }
        // With no replies the whole panel is GONE, so it takes no space under the comment.
        setVisibility(replies.isEmpty() ? GONE : VISIBLE);
    }
}
