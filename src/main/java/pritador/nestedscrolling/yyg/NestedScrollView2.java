/*
 * Serves as a vertical nested-scrolling parent that relays scrolls to its own ancestors. Only
 * nested scrolls with the vertical bit are accepted, and pre-scrolls are forwarded upward
 * untouched. Leftover dy after the child scrolls is taken here first, and the remainder is
 * dispatched up. The untyped callbacks call the typed ones with type 0. The height spec from each
 * measure goes into a static field that every instance overwrites.
 */
package pritador.nestedscrolling.yyg;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.NestedScrollingParent2;
import androidx.core.widget.NestedScrollView;

public class NestedScrollView2 extends NestedScrollView implements NestedScrollingParent2 {

    // ================================ NestedScrollingParent ====================================
    private final NestedScrollingParentHelper scrollHelper = new NestedScrollingParentHelper(this);

    public static int measureSpec;

    public NestedScrollView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getNestedScrollAxes() {
        return scrollHelper.getNestedScrollAxes();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureSpec = heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        this.onNestedPreScroll(target, dx, dy, consumed, 0);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        // Consumes none of dy itself; whatever ancestors do not claim through consumed stays with
        // the child.
        dispatchNestedPreScroll(dx, dy, consumed, null, type);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        // type 0: touch
        return this.onStartNestedScroll(child, target, axes, 0);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes, int type) {
        // axis flag 2: vertical
        return (axes & 2) != 0;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        this.onNestedScrollAccepted(child, target, axes, 0);
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes, int type) {
        scrollHelper.onNestedScrollAccepted(child, target, axes);
        // Opens this view's own vertical nested scroll; without it the dispatch calls below would
        // have no parent to reach.
        startNestedScroll(2, type);
    }

    @Override
    public void onStopNestedScroll(View target) {
        this.onStopNestedScroll(target, 0);
    }

    @Override
    public void onStopNestedScroll(View target, int type) {
        scrollHelper.onStopNestedScroll(target, type);
        // Closes the upward nested scroll that onNestedScrollAccepted opened.
        stopNestedScroll(type);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        this.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, 0);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {

        int oldScrollY = getScrollY();
        scrollBy(0, dyUnconsumed);
        // Because scrollBy stops at the content bounds, the difference in scrollY is what was
        // actually used here.
        int myConsumed = getScrollY() - oldScrollY;


        final int myUnconsumed = dyUnconsumed - myConsumed;


        // For example, 40 px left over with only 10 px of room here scrolls 10 and passes 10
        // consumed and 30 unconsumed to ancestors.
        dispatchNestedScroll(0, myConsumed, 0, myUnconsumed, null, type);
    }


}
