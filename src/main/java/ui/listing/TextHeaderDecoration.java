/*
 * Paints sticky text headers over a RecyclerView. The first visible row of each group gets a
 * filled band holding the group name. The band stays pinned to the top while its group is on
 * screen and is pushed up by the next group. Rows with no name, or with the same name as the row
 * before, get only a divider strip. Names come from a GroupNameSource, and TextHeaderBuilder sets
 * the colors, size, alignment, padding and height.
 */
package ui.listing;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

@SuppressWarnings("WeakerAccess")
public class TextHeaderDecoration extends StickyHeaderDecoration {
    private GroupNameSource groupNameSource;
    private Paint backgroundPaint;
    private TextPaint textPaint;
    private int textColor = Color.WHITE;
    private int textPadding = 10;
    private int textSize = 40;

    /**
     * Without a source every position yields null, so the base class adds no offsets and
     * onDrawOver draws no headers.
     */
    @Override
    String getGroupName(int position){
        if (groupNameSource != null) {
            return groupNameSource.getGroupName(position);
        }
        return null;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        int itemCount = state.getItemCount();
        String currentGroupName;
        // Starts null so the first visible named row always gets a header, even in mid-group,
        // which keeps that header stuck at the top.
        String previousGroupName = null;
        int childCount = parent.getChildCount();
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            currentGroupName = getGroupName(position);
            // previousGroupName still advances on a null row, so a name that returns after a null
            // row starts a new header.
            if (currentGroupName == null || TextUtils.equals(currentGroupName, previousGroupName))  {
                previousGroupName = currentGroupName;
                if (dividerHeight == 0) {
                    continue;
                }

                float childTop = child.getTop();
                //skip if child top is under header height
                if (childTop < headerHeight) {
                    continue;
                }
                c.drawRect(left, childTop - dividerHeight, right, childTop, dividerPaint);
                continue;
            }
            // Example: headerHeight 80, a row with top -30 and bottom 50, and a next position in
            // another group. top starts at 80 and then drops to 50, so the band spans -30 to 50
            // and slides off with its group.
            float top = Math.max(headerHeight, child.getTop());
            String nextGroupName;
            int nextPosition = position + 1;
            if (nextPosition < itemCount) {
                nextGroupName = getGroupName(nextPosition);
                int childBottom = child.getBottom();
                if (!currentGroupName.equals(nextGroupName)
                        && childBottom < top) {
                    top = childBottom;
                }
            }
            c.drawRect(left, top - headerHeight, right, top, backgroundPaint);
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            // Centers the font height in the band: with height 80 and font top -37, bottom 10, the
            // gap is (80-47)/2 = 16.5, and the baseline sits 26.5 above top.
            float baseline = top - (headerHeight - (fontMetrics.bottom - fontMetrics.top)) / 2 - fontMetrics.bottom;
            float textWidth = textPaint.measureText(currentGroupName);
            float textX = leftAligned ? 0 : right - textWidth - left;
            // abs comes first because this field is rewritten on each draw; right alignment then
            // gives x = right - textWidth - padding.
            textPadding = Math.abs(textPadding);
            textPadding = leftAligned ? textPadding : -textPadding;
            c.drawText(currentGroupName, textPadding + left + textX, baseline, textPaint);
            previousGroupName  = currentGroupName;
        }
    }

    private TextHeaderDecoration(GroupNameSource groupNameSource) {
        this.groupNameSource = groupNameSource;
        this.backgroundPaint = new Paint();
        this.backgroundPaint.setColor(backgroundColor);
        this.textPaint = new TextPaint();
        this.textPaint.setAntiAlias(true);
        this.textPaint.setTextSize(textSize);
        this.textPaint.setColor(textColor);
        this.textPaint.setTextAlign(Paint.Align.LEFT);
    }

    /**
     * Each setter changes the single decoration made in the constructor, and build returns that
     * same object, so calls made later still change it. The color and size setters also update the
     * paints; alignment, height and padding are read at draw time.
     */
    public static class TextHeaderBuilder {
        private TextHeaderDecoration decoration;
        private TextHeaderBuilder(GroupNameSource groupNameSource) {
            this.decoration = new TextHeaderDecoration(groupNameSource);
        }

        public static TextHeaderBuilder newBuilder(GroupNameSource groupNameSource) {
            return new TextHeaderBuilder(groupNameSource);
        }

        public TextHeaderDecoration build() {
            return decoration;
        }

        public TextHeaderBuilder setLeftAligned(boolean leftAligned) {
            decoration.leftAligned = leftAligned;
            return this;
        }

        public TextHeaderBuilder setBackgroundColor(int color) {
            decoration.backgroundColor = color;
            decoration.backgroundPaint.setColor(decoration.backgroundColor);
            return this;
        }

        public TextHeaderBuilder setHeaderHeight(int headerHeight) {
            decoration.headerHeight = headerHeight;
            return this;
        }

        public TextHeaderBuilder setTextColor(int textColor) {
            decoration.textColor = textColor;
            decoration.textPaint.setColor(decoration.textColor);
            return this;
        }

        public TextHeaderBuilder setTextSize(int textSize) {
            decoration.textSize = textSize;
            decoration.textPaint.setTextSize(decoration.textSize);
            return this;
        }

        public TextHeaderBuilder setTextPadding(int textPadding) {
            decoration.textPadding = textPadding;
            return this;
        }
    }
}
