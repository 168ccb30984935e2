/*
 * Binds an expandable group header when the item is an ExpandableHeaderItem. The finished flag
 * picks the status text and status color and shows or hides the status icon. The expanded flag
 * picks the up or down arrow and shows or hides the divider. Items of other types leave the views
 * untouched.
 */
package com.elnetia.android.torsavik.widget.viewholder.ticket;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.torsavik.ticket.ColorRes;
import res.DrawableRes;
import app.torsavik.ticket.ViewIds;
import app.torsavik.ticket.StringRes;

import torsavik.ticket.ExpandableHeaderItem;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class TicketTitleViewHolder extends BaseViewHolder {
    private TextView status;
    private TextView title;
    private ImageView statusIcon;
    private ImageView arrow;
    private View line;

    public TicketTitleViewHolder(View view) {
        super(view);
        status = view.findViewById(ViewIds.status);
        title = view.findViewById(ViewIds.title);
        statusIcon = view.findViewById(ViewIds.statusIcon);
        arrow = view.findViewById(ViewIds.arrow);
        line = view.findViewById(ViewIds.line);
    }

    public void setData(MultiItemEntity item) {
        if (item instanceof ExpandableHeaderItem) {
            ExpandableHeaderItem headerItem = (ExpandableHeaderItem) item;
            // Finished and ongoing each have their own status text, and only a finished header
            // shows the icon and gets the highlight color.
            status.setText(headerItem.isFinished() ? StringRes.statusFinished : StringRes.statusOngoing);
            statusIcon.setVisibility(headerItem.isFinished() ? View.VISIBLE : View.GONE);
            status.setTextColor(itemView.getResources().getColor(headerItem.isFinished() ? ColorRes.highlight : ColorRes.statusDefault));
            title.setText(headerItem.getTitle());
            arrow.setImageResource(headerItem.isExpanded() ? DrawableRes.arrowUp : DrawableRes.arrowDown);
            // The divider shows only while the header is collapsed and is hidden once it is
            // expanded.
            line.setVisibility(headerItem.isExpanded() ? View.GONE : View.VISIBLE);
        }
    }
}
