/*
 * Draws a coloured band with a group name above the first item of each group in a RecyclerView. A
 * GroupNameProvider gives the name for each adapter position. A position starts a group when it is
 * 0 or when its name differs from the one before it. getItemOffsets reserves headerHeight pixels
 * above each such item, and onDraw paints the band and label into that gap, so both must agree on
 * which positions start a group.
 */
package com.elnetia.android.user;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.util.ViewUtils;

public class GroupHeaderDecoration extends RecyclerView.ItemDecoration {
    private GroupNameProvider groupNameProvider;

    public interface GroupNameProvider {
        String getGroupName(int position);
    }

    private Paint backgroundPaint;
    private TextPaint textPaint;
    /**
     * Sizes are in pixels. headerHeight is read on every layout and draw pass, so changing it
     * moves both the reserved gap and the band.
     */
    int headerHeight = 80;
    int headerColor = Color.parseColor("#CCCCCC");
    int headerTextSize = 40;
    int headerTextColor = Color.WHITE;

    public GroupHeaderDecoration(GroupNameProvider groupNameProvider) {
        this.groupNameProvider = groupNameProvider;
        backgroundPaint = new Paint();
        backgroundPaint.setColor(headerColor);
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(headerTextSize);
        textPaint.setColor(headerTextColor);
        textPaint.setTextAlign(Paint.Align.LEFT);
    }

    // A position starts a group when its group name differs from the previous item's.
    private boolean isGroupStart(int position) {
        if (position == 0) {
            return true;
        }
        String preGroup = groupNameProvider.getGroupName(position - 1);
        String curGroup = groupNameProvider.getGroupName(position);
        // The names are compared with equals on the previous name, so the provider must not return
        // null for earlier positions.
        return !preGroup.equals(curGroup);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        final int position = parent.getChildAdapterPosition(view); //获取view的position
        // Items inside a group keep the superclass offsets, so they get no extra space above them.
        if (position == 0) {
            outRect.top = headerHeight;
        } else {
            if (isGroupStart(position)) {
                outRect.top = headerHeight;
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        final int childCount = parent.getChildCount();
        int startX = parent.getPaddingLeft();
        int endX = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < childCount; i++) {
            View childView = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(childView);
            String groupName = groupNameProvider.getGroupName(position);
            if (position == 0) {
                c.drawRect(startX, childView.getTop() - headerHeight, endX, childView.getTop(), backgroundPaint);
                Paint.FontMetrics fm = textPaint.getFontMetrics();
                // Centres the text vertically in the band. With headerHeight 80 and, say, font top
                // -38 and bottom 10, the text is 48 tall, so baseline = childTop - (80 - 48) / 2 -
                // 10 = childTop - 26.
                float baseline = childView.getTop() - (headerHeight - (fm.bottom - fm.top)) / 2 - fm.bottom;
                // With LEFT alignment, this x is the left edge of the text.
                c.drawText(groupName, ViewUtils.dpToPx(parent.getContext(), 20), baseline, textPaint);
            } else {
                // Same drawing as for position 0, applied to each later group start that is
                // currently on screen.
                if (isGroupStart(position)) {
                    c.drawRect(startX, childView.getTop() - headerHeight, endX, childView.getTop(), backgroundPaint);
                    Paint.FontMetrics fm = textPaint.getFontMetrics();
                    float baseline = childView.getTop() - (headerHeight - (fm.bottom - fm.top)) / 2 - fm.bottom;
                    c.drawText(groupName, ViewUtils.dpToPx(parent.getContext(), 20), baseline, textPaint);
                }
            }
        }
    }

    /**
     * Every setter changes the single decoration created in the constructor, so build returns that
     * same instance each time.
     */
    public static class GroupHeaderDecorationBuilder {
        private GroupHeaderDecoration decoration;

        public GroupHeaderDecorationBuilder(GroupNameProvider groupNameProvider) {
            decoration = new GroupHeaderDecoration(groupNameProvider);
        }

        public GroupHeaderDecoration build() {
            return decoration;
        }

        public GroupHeaderDecorationBuilder setBackgroundColor(int color) {
            // Colours go straight to the paints, so headerColor and headerTextColor keep their
            // defaults.
            decoration.backgroundPaint.setColor(color);
            return this;
        }

        public GroupHeaderDecorationBuilder setHeaderHeight(int headerHeight) {
            decoration.headerHeight = headerHeight;
            return this;
        }

        public GroupHeaderDecorationBuilder setTextColor(int textColor) {
            decoration.textPaint.setColor(textColor);
            return this;
        }

        public GroupHeaderDecorationBuilder setTextSize2(float size) {
            decoration.textPaint.setTextSize(size);
            return this;
        }
    }

}
