/*
 * Base ItemDecoration that groups rows by a name the subclass supplies and reserves space above
 * them. The first row of each group gets headerHeight, the other rows get dividerHeight, and rows
 * whose name is null get nothing extra. Subclasses draw into that space.
 */
package ui.listing;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

abstract class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
    Paint dividerPaint;
    int backgroundColor = Color.parseColor("#00000000");
    int headerHeight = 80;
    boolean leftAligned = true;
    int dividerColor = Color.parseColor("#CCCCCC");
    int dividerHeight = 0;

    public StickyHeaderDecoration() {
        dividerPaint = new Paint();
        dividerPaint.setColor(dividerColor);
    }

    abstract String getGroupName(int position);

    /**
     * Compares with the previous position's name through TextUtils.equals, so two nulls count as
     * the same group.
     */
    private boolean isGroupStart(int position) {
        if (position == 0) {
            return true;
        }
        String str1 = getGroupName(position - 1);
        String str2 = getGroupName(position);
        return !TextUtils.equals(str1, str2);
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(rect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        if (getGroupName(position) == null) {
            return;
        }
        // With the defaults, the first row of a group gets 80 pixels on top and the other rows get
        // 0.
        if (position == 0 || isGroupStart(position)) {
            rect.top = this.headerHeight;
        } else {
            rect.top = this.dividerHeight;
        }
    }

}
