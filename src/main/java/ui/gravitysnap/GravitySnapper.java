/*
 * Picks which child of a LinearLayoutManager or GridLayoutManager list to snap to, computes the
 * scroll that lines its start, end, top or bottom edge up with the list's padded edge, and reports
 * the settled position to a listener. findSnapView chooses from the first or last visible item by
 * how much of it shows, and sets snapPending when it finds a view. calculateDistanceToFinalSnap
 * turns that view into an x/y scroll offset. The scroll listener consumes snapPending: settling
 * clears it, and going idle with it still set reports a completely visible position. In RTL
 * layouts the start and end distances swap.
 */
package ui.gravitysnap;

import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.OrientationHelper;

class GravitySnapper {
    /**
     * TOP and BOTTOM select the vertical helper; START and END select the horizontal one.
     */
    private int gravity;
    private GravitySnapHelper.OnSnapPositionChangeListener listener;
    /**
     * Set by findSnapView and cleared on settling or after a report, so a report needs a
     * findSnapView hit followed by idle with no settle in between.
     */
    private boolean snapPending;
    /**
     * When true, the boundary item is still returned once the list is at the boundary each search
     * checks; when false, no view is returned there.
     */
    private boolean snapToEnd;
    /**
     * Read only for START and END gravity; it swaps the two distance methods and the visible-ratio
     * numerators.
     */
    private boolean isRtl;
    private OrientationHelper verticalHelper;
    private OrientationHelper horizontalHelper;

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // 2 = settling
            if (newState == 2) {
                snapPending = false;
            }

            // 0 = idle
            if (newState == 0 && snapPending && listener != null) {
                int pos = getSnapPosition(recyclerView);
                if (pos != -1) listener.onSnapPositionChanged(pos);
                snapPending = false;
            }
        }
    };

    /**
     * Any other value, including combinations such as START|TOP, throws IllegalArgumentException.
     */
    public GravitySnapper(int gravity, boolean snapToEnd, GravitySnapHelper.OnSnapPositionChangeListener onSnapPositionChangeListener) {
        switch (gravity) {
            case Gravity.START:
            case Gravity.END:
            case Gravity.BOTTOM:
            case Gravity.TOP:
                break;
            default:
                throw new IllegalArgumentException("Invalid gravity value. Use START | END | BOTTOM | TOP constants");
        }
        this.snapToEnd = snapToEnd;
        this.gravity = gravity;
        this.listener = onSnapPositionChangeListener;
    }

    /**
     * Offset of the view's end edge from the padded end; for example, decorated end 1040 against
     * end-after-padding 1000 gives 40. In RTL it hands off to distanceToEnd with fromStart true,
     * which computes directly, so the mutual call stops after one hop.
     */
    private int distanceToStart(View targetView, OrientationHelper helper, boolean fromEnd) {
        if (isRtl && !fromEnd) return distanceToEnd(targetView, helper, true);
        return helper.getDecoratedEnd(targetView) - helper.getEndAfterPadding();
    }

    /**
     * Offset of the view's start edge from the padded start; for example, start 120 and
     * start-after-padding 16 give 104. In RTL it delegates the same way.
     */
    private int distanceToEnd(View targetView, OrientationHelper helper, boolean fromStart) {
        if (isRtl && !fromStart) return distanceToStart(targetView, helper, true);
        return helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
    }

    private View findSnapViewFromEnd(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        if (layoutManager instanceof LinearLayoutManager) {
            boolean atLastItem;
            int lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            int offset = layoutManager instanceof GridLayoutManager ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
            if (lastVisibleItemPosition == -1) return null;
            View target = layoutManager.findViewByPosition(lastVisibleItemPosition);
            // Visible length of the last item, then its fraction shown; for example, total space
            // 1000, start 850 and size 200 give 150/200 = 0.75.
            float numerator = isRtl ? helper.getDecoratedEnd(target) : helper.getTotalSpace() - helper.getDecoratedStart(target);
            float divisor = helper.getDecoratedMeasurement(target);
            float visibleRatio = numerator / divisor;

            // True when item 0 is the first completely visible item, and this decides the
            // snapToEnd and null branches.
            atLastItem = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition() == 0;

            // If half or less of it shows, the view one row back is used: position minus span
            // count in a grid (11 - 3 = 8), otherwise minus one.
            if (visibleRatio > 0.5f && !atLastItem) return target;
            else if (snapToEnd && atLastItem) return target;
            else if (atLastItem) return null;
            else return layoutManager.findViewByPosition(lastVisibleItemPosition - offset);
        } else return null;
    }

    private View findSnapViewFromStart(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        if (layoutManager instanceof LinearLayoutManager) {
            boolean lastItem;
            int firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            int offset = layoutManager instanceof GridLayoutManager ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
            if (firstVisibleItemPosition == -1) return null;
            View target = layoutManager.findViewByPosition(firstVisibleItemPosition);
            // For example, end 60 and size 200 give 0.3, so the item at firstVisible plus offset
            // is chosen instead.
            float numerator = isRtl ? helper.getTotalSpace() - helper.getDecoratedStart(target) : helper.getDecoratedEnd(target);
            float mainAxis = helper.getDecoratedMeasurement(target);
            float visibleRatio = numerator / mainAxis;

            lastItem = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition() == layoutManager
                    .getItemCount() - 1;

            if (visibleRatio > 0.5f && !lastItem) return target;
            else if (snapToEnd && lastItem) return target;
            else if (lastItem) return null;
            else return layoutManager.findViewByPosition(firstVisibleItemPosition + offset);
        } else return null;
    }

    private OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        if (horizontalHelper == null) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }

    private OrientationHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        if (verticalHelper == null) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return verticalHelper;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (recyclerView != null) {
            // SnapHelper's attach throws IllegalStateException if a fling listener is already set,
            // so it is cleared first.
            recyclerView.setOnFlingListener(null);

            if (gravity == Gravity.START || gravity == Gravity.END)
                isRtl = recyclerView.getContext().getResources().getConfiguration().getLayoutDirection() == View
                        .LAYOUT_DIRECTION_RTL;

            // Without a listener, snapPending is set but never reported.
            if (listener != null) recyclerView.addOnScrollListener(scrollListener);
        }
    }

    /**
     * Returns {x, y}, with 0 for an axis that can't scroll. START and TOP align start edges
     * through distanceToEnd; any other gravity aligns end edges through distanceToStart.
     */
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            if (gravity == Gravity.START) {
                out[0] = distanceToEnd(targetView, getHorizontalHelper(layoutManager), false);
            } else {
                out[0] = distanceToStart(targetView, getHorizontalHelper(layoutManager), false);
            }
        } else {
            out[0] = 0;
        }

        if (layoutManager.canScrollVertically()) {
            if (gravity == Gravity.TOP) {
                out[1] = distanceToEnd(targetView, getVerticalHelper(layoutManager), false);
            } else {
                out[1] = distanceToStart(targetView, getVerticalHelper(layoutManager), false);
            }
        } else {
            out[1] = 0;
        }
        return out;
    }

    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        View target = null;
        if (layoutManager instanceof LinearLayoutManager) {
            if (gravity == Gravity.TOP) target = findSnapViewFromStart(layoutManager, getVerticalHelper(layoutManager));
            else if (gravity == Gravity.BOTTOM) target = findSnapViewFromEnd(layoutManager, getVerticalHelper(layoutManager));
            else if (gravity == Gravity.START) target = findSnapViewFromStart(layoutManager, getHorizontalHelper(layoutManager));
            else if (gravity == Gravity.END) target = findSnapViewFromEnd(layoutManager, getHorizontalHelper(layoutManager));
        }
        snapPending = target != null;
        return target;
    }

    /**
     * Returns -1 for other managers or gravities, or when no item is fully visible, and the scroll
     * listener skips -1.
     */
    int getSnapPosition(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) return -1;
        if (gravity == Gravity.START || gravity == Gravity.TOP)
            return ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
        else if (gravity == Gravity.END || gravity == Gravity.BOTTOM)
            return ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
        return -1;
    }

    /**
     * The next findSnapView and calculateDistanceToFinalSnap calls use the new value; isRtl keeps
     * what was read at attach time.
     */
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }
}
