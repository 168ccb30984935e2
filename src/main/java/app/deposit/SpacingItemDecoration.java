/*
 * Gives every item of a RecyclerView the same bottom and right gap.
 */
package app.deposit;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int bottomSpacing;
    private int topSpacing;
    private int rightSpacing;

    /**
     * Arguments come in bottom, right, top order, which differs from the order of the fields.
     */
    public SpacingItemDecoration(int bottomSpacing, int rightSpacing, int topSpacing) {
        this.rightSpacing = rightSpacing;
        this.bottomSpacing = bottomSpacing;
        this.topSpacing = topSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The super call zeroes all four sides, so left and top stay at 0.
        outRect.bottom = bottomSpacing;
        outRect.right = rightSpacing;
    }
}
