/*
 * Abstract RecyclerView decoration that draws up to four solid lines around each item, with the
 * style for each layout position supplied by a subclass through getDivider. getItemOffsets
 * reserves a gap on every side whose line is present, as wide as that line. onDraw then paints
 * each line into that gap, just outside the child's margins. Both methods fall back to a divider
 * from a new DividerBuilder when getDivider returns null, so the reserved space and the drawn
 * lines come from the same style. One Paint is shared by every draw, and its color is reset before
 * each rectangle.
 */
package com.velravio.commons.tw_commons.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseDividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Anti-aliased fill paint reused for every rectangle; only its color changes between draws.
     */
    public final Paint paint;
    /**
     * Passed to Dp2Px.convert for every width and padding, in both getItemOffsets and onDraw.
     */
    public final Context context;

    public BaseDividerItemDecoration(Context context) {
        this.context = context;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * 设置item布局边距
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The style is keyed by layout position, the same key onDraw uses for this child, so
        // offsets and drawing stay in step.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        int position = lp.getViewLayoutPosition();
        Divider divider = getDivider(position);
        // This fallback must match the one in onDraw; if the two chose different styles, lines
        // could be drawn where no gap was reserved.
        if (divider == null) {
            divider = new DividerBuilder().create();
        }
        // Each side reserves exactly its line width, or 0 when that line is absent; paddings never
        // change the offsets. For example, a style with only a bottom line of width W gives (0, 0,
        // 0, W in px).
        outRect.set(
                divider.getLeftSideLine().isHave() ? Dp2Px.convert(context, divider.getLeftSideLine().getWidthDp()) : 0,
                divider.getTopSideLine().isHave() ? Dp2Px.convert(context, divider.getTopSideLine().getWidthDp()) : 0,
                divider.getRightSideLine().isHave() ? Dp2Px.convert(context, divider.getRightSideLine().getWidthDp()) : 0,
                divider.getBottomSideLine().isHave() ? Dp2Px.convert(context, divider.getBottomSideLine().getWidthDp()) : 0
        );
    }

    /**
     * 绘制分割线样式
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are visited, so each visible item is drawn with the style for its
        // own position.
        for (int i = 0, count = parent.getChildCount(); i < count; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            Divider divider = getDivider(lp.getViewLayoutPosition());
            if (divider == null) {
                divider = new DividerBuilder().create();
            }

            // 左侧线条
            if (divider.getLeftSideLine().isHave()) {
                int width = Dp2Px.convert(context, divider.getLeftSideLine().getWidthDp());
                int startPadding = Dp2Px.convert(context, divider.getLeftSideLine().getStartPaddingDp());
                int endPadding = Dp2Px.convert(context, divider.getLeftSideLine().getEndPaddingDp());
                int color = divider.getLeftSideLine().getColor();

                // A positive start or end padding pulls that end of the line inward. Zero or a
                // negative value instead extends the line by its width, so it reaches into the
                // corner where the neighbouring line sits. For example, with child top 100, bottom
                // 200, no margins and width 2: zero paddings give y from 98 to 202, while paddings
                // of 8 give y from 108 to 192.
                int verticalStartOffset;
                int verticalEndOffset;
                if (startPadding > 0) {
                    verticalStartOffset = startPadding;
                } else {
                    verticalStartOffset = -width;
                }
                if (endPadding > 0) {
                    verticalEndOffset = -endPadding;
                } else {
                    verticalEndOffset = width;
                }
                // The vertical span runs from the top margin edge to the bottom margin edge, then
                // moves by the offsets above.
                int top = child.getTop() - lp.topMargin + verticalStartOffset;
                int bottom = child.getBottom() + lp.bottomMargin + verticalEndOffset;
                // The line sits wholly left of the left margin, inside the gap that getItemOffsets
                // reserved on that side.
                int right = child.getLeft() - lp.leftMargin;
                int left = right - width;
                paint.setColor(color);
                c.drawRect(left, top, right, bottom, paint);
            }

            // 顶部线条
            if (divider.getTopSideLine().isHave()) {
                int width = Dp2Px.convert(context, divider.getTopSideLine().getWidthDp());
                int startPadding = Dp2Px.convert(context, divider.getTopSideLine().getStartPaddingDp());
                int endPadding = Dp2Px.convert(context, divider.getTopSideLine().getEndPaddingDp());
                // The top line reads the field directly rather than through its getter, unlike the
                // other three sides.
                int color = divider.topSideLine.getColor();

                // Same padding rule as the left line, applied on the horizontal axis: a positive
                // padding insets the end, anything else extends it by the width.
                int horizontalStartOffset;
                int horizontalEndOffset;
                if (startPadding > 0) {
                    horizontalStartOffset = startPadding;
                } else {
                    horizontalStartOffset = -width;
                }
                if (endPadding > 0) {
                    horizontalEndOffset = -endPadding;
                } else {
                    horizontalEndOffset = width;
                }
                int left = child.getLeft() - lp.leftMargin + horizontalStartOffset;
                int right = child.getRight() + lp.rightMargin + horizontalEndOffset;
                // The bottom edge of the top line touches the child's top margin edge, so the line
                // fills the reserved top gap.
                int bottom = child.getTop() - lp.topMargin;
                int top = bottom - width;
                paint.setColor(color);
                c.drawRect(left, top, right, bottom, paint);
            }

            // 右侧线条
            if (divider.getRightSideLine().isHave()) {
                int width = Dp2Px.convert(context, divider.getRightSideLine().getWidthDp());
                int startPadding = Dp2Px.convert(context, divider.getRightSideLine().getStartPaddingDp());
                int endPadding = Dp2Px.convert(context, divider.getRightSideLine().getEndPaddingDp());
                int color = divider.getRightSideLine().getColor();

                int verticalStartOffset;
                int verticalEndOffset;
                if (startPadding > 0) {
                    verticalStartOffset = startPadding;
                } else {
                    verticalStartOffset = -width;
                }
                if (endPadding > 0) {
                    verticalEndOffset = -endPadding;
                } else {
                    verticalEndOffset = width;
                }
                int top = child.getTop() - lp.topMargin + verticalStartOffset;
                int bottom = child.getBottom() + lp.bottomMargin + verticalEndOffset;
                // The right line starts at the right margin edge and grows rightward by its width.
                int left = child.getRight() + lp.rightMargin;
                int right = left + width;
                paint.setColor(color);
                c.drawRect(left, top, right, bottom, paint);
            }

            // 底部线条
            if (divider.getBottomSideLine().isHave()) {
                int width = Dp2Px.convert(context, divider.getBottomSideLine().getWidthDp());
                int startPadding = Dp2Px.convert(context, divider.getBottomSideLine().getStartPaddingDp());
                int endPadding = Dp2Px.convert(context, divider.getBottomSideLine().getEndPaddingDp());
                int color = divider.getBottomSideLine().getColor();

                int horizontalStartOffset;
                int horizontalEndOffset;
                if (startPadding > 0) {
                    horizontalStartOffset = startPadding;
                } else {
                    horizontalStartOffset = -width;
                }
                if (endPadding > 0) {
                    horizontalEndOffset = -endPadding;
                } else {
                    horizontalEndOffset = width;
                }
                int left = child.getLeft() - lp.leftMargin + horizontalStartOffset;
                int right = child.getRight() + lp.rightMargin + horizontalEndOffset;
                // The bottom line starts at the bottom margin edge and grows downward by its
                // width, filling the reserved bottom gap.
                int top = child.getBottom() + lp.bottomMargin;
                int bottom = top + width;
                paint.setColor(color);
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    /**
     * 获取分割线样式
     */
    public abstract Divider getDivider(int position);
}
