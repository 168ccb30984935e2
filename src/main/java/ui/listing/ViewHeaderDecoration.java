/*
 * Paints sticky headers built from Views. At each group start, and at the first visible row, it
 * draws a background band pinned to the top and pushed up at the end of a group. It then renders
 * the HeaderViewProvider's view for that position into a bitmap drawn over the band. Other rows
 * get a divider when dividerHeight is nonzero. ViewHeaderBuilder sets only the header height.
 */
package ui.listing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

@SuppressWarnings("WeakerAccess")
public class ViewHeaderDecoration extends StickyHeaderDecoration {
    private HeaderViewProvider headerProvider;

    private Paint backgroundPaint;
    private TextPaint textPaint;
    private int textColor = Color.WHITE;
    private int textPadding = 10;
    private int textSize = 40;


    /**
     * Unlike the base version, a row with no group name is never a start, and position 0 counts as
     * a start only when its name is non-null.
     */
    private boolean isGroupStart(int position) {
      String prevGroupName = position > 0 ? getGroupName(position - 1) : null;
      String groupName = getGroupName(position);

      if (groupName == null) {
        return false;
      }
      return !TextUtils.equals(prevGroupName, groupName);
    }

    private View getHeaderView(int position) {
      if (headerProvider != null) {
        return headerProvider.getHeaderView(position);
      }
      return null;
    }

    /**
     * An exception from the provider for position + 1 leaves nextGroupName equal to the current
     * name, and a null next name also returns false; either way the header is not pushed up.
     */
    private boolean endsGroup(RecyclerView parent, int position) {
        String groupName = getGroupName(position);
        String nextGroupName = groupName;
        try {
          nextGroupName = getGroupName(position + 1);
        } catch (Exception ex) {
          //ignore
        }
      if (nextGroupName == null) {
        return false;
      }
      return !TextUtils.equals(groupName, nextGroupName);
    }

    @Override
    String getGroupName(int position){
      if (headerProvider != null) {
        return headerProvider.getGroupName(position);
      }
      return null;
    }

    /**
     * Does nothing at the default dividerHeight of 0.
     */
    protected void drawDivider(Canvas c, RecyclerView parent, View child, int position, int left, int right) {
        if (dividerHeight == 0) {
            return;
        }

        float childTop = child.getTop();
        //return if child top is under header height
        if (childTop < headerHeight) {
            return;
        }
        c.drawRect(left, childTop - dividerHeight, right, childTop, dividerPaint);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        int itemCount = state.getItemCount();

        int childCount = parent.getChildCount();
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);

            boolean isGroupStart = isGroupStart(position);
            // i == 0 forces a header on the topmost visible row even in mid-group, which keeps the
            // header stuck while scrolling. Its bottom stays at headerHeight until the group's
            // last row rises above that line, then follows that row's bottom.
            if (isGroupStart || i == 0) {
                float top = Math.max(headerHeight, child.getTop());
                int nextPosition = position + 1;

                if (nextPosition < itemCount) {
                    int childBottom = child.getBottom();
                    if (endsGroup(parent, position) && childBottom < top) {
                        top = childBottom;
                    }
                }

                c.drawRect(left, top - headerHeight, right, top, backgroundPaint);

                View headerView = getHeaderView(position);
                headerView.setDrawingCacheEnabled(true);

                // The view is measured exactly to right by headerHeight and laid out just above
                // the origin, and its drawing cache becomes a Bitmap drawn at the band's position.
                // getHeaderView must therefore return a non-null view for every header row.
                headerView.setLayoutParams(new ViewGroup.LayoutParams(right, headerHeight));
                headerView.measure(
                        View.MeasureSpec.makeMeasureSpec(right, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(headerHeight, View.MeasureSpec.EXACTLY));
                headerView.layout(left, 0 - headerHeight, right, 0);

                Bitmap b = Bitmap.createBitmap(headerView.getDrawingCache());
                c.drawBitmap(b, left, top - headerHeight, null);

            } else {
                drawDivider(c, parent, child, position, left, right);
            }
        }
    }

    /**
     * Private, so instances come from ViewHeaderBuilder; backgroundPaint takes the base class's
     * default backgroundColor, which the builder does not change.
     */
    private ViewHeaderDecoration(HeaderViewProvider headerProvider) {
        this.headerProvider = headerProvider;
        this.backgroundPaint = new Paint();
        this.backgroundPaint.setColor(backgroundColor);
        this.textPaint = new TextPaint();
        this.textPaint.setAntiAlias(true);
        this.textPaint.setTextSize(textSize);
        this.textPaint.setColor(textColor);
        this.textPaint.setTextAlign(Paint.Align.LEFT);
    }

    /**
     * build returns the same decoration that setHeaderHeight changes, so a later call still takes
     * effect at the next draw.
     */
    public static class ViewHeaderBuilder {
        private ViewHeaderDecoration decoration;
        private ViewHeaderBuilder(HeaderViewProvider headerProvider) {
            decoration = new ViewHeaderDecoration(headerProvider);
        }

        public static ViewHeaderBuilder newBuilder(HeaderViewProvider headerProvider) {
            return new ViewHeaderBuilder(headerProvider);
        }

        public ViewHeaderDecoration build() {
            return decoration;
        }

        public ViewHeaderBuilder setHeaderHeight(int headerHeight) {
            decoration.headerHeight = headerHeight;
            return this;
        }

    }
}
