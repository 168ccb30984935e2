package pritador.nestedscrolling.yyg;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Scrolls itself before the inner list, collapsing or expanding this view first.
 */
public class CustomNestedScrollView2 extends NestedScrollView2 {
    public CustomNestedScrollView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns true also when the content is too short to scroll.
     */
    private static boolean isAtBottom(NestedScrollView view) {
        // We use canScrollVertically(1) to check if we can scroll down. If this
        // returns true, we are NOT at the bottom yet.
        return !view.canScrollVertically(1);
    }

    /**
     * Requires a LinearLayoutManager. With no items the first position is -1, so this is false.
     */
    private static boolean isAtTop(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        return (layoutManager.findFirstVisibleItemPosition() == 0
                && layoutManager.findViewByPosition(0).getTop() == 0);
    }

    /**
     * The target must be a RecyclerView or the cast throws. Pulling down with the list at its top,
     * or pushing up while this view can still scroll down, takes as much of dy as this view can
     * scroll here. Otherwise the scroll goes to the parent.
     */
    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        RecyclerView recyclerView = (RecyclerView) target;
        if ((dy < 0 && isAtTop(recyclerView)) || (dy > 0 && !isAtBottom(this))) {
            int oldScrollY = getScrollY();
            scrollBy(0, dy);
            consumed[1] = getScrollY() - oldScrollY;
        } else {
            super.onNestedPreScroll(target, dx, dy, consumed, type);
        }
    }
}
