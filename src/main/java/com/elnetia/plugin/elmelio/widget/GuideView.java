/*
 * Dims the screen around a set of target views and leaves their combined area open. setDate
 * measures each target's on-screen rect (shifted up by yOffset) and unions them into
 * highlightRect. It then sizes an overlay bitmap to that union and fills it with overlayColor.
 * onDraw clears each target's rect inside the bitmap, draws the bitmap at the union's position and
 * covers the area outside it with one thick stroked border. bitmap and bitmapCanvas are created
 * only in setDate, so it must run before the first draw, and the overlay keeps the positions
 * measured at that call.
 */
package com.elnetia.plugin.elmelio.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.List;

/**
 * 引导视图
 * <p>
 * 在目标视图合并后的区域上绘制一层遮罩 Bitmap，然后通过 Xfermode 让目标控件所在位置透明
 * 此时 Bitmap 的大小和位置都固定住了，不能根据目标控件变化来动态调整
 */
public class GuideView extends RelativeLayout {
    private List<View> targetViews; // 需要高亮的目标视图
    private Paint paint;
    private RectF highlightRect; // 所有目标视图加起来的范围
    private float highlightPadding; // 高亮区域向外扩展的大小，同时作为外框的线宽
    private Bitmap bitmap;
    private Canvas bitmapCanvas;
    private int overlayColor = 0xB2000000; // 遮罩颜色

    private PorterDuffXfermode clearMode;
    private int yOffset = 0; // 从屏幕坐标中减去的纵向偏移

    public GuideView(Context context) {
        super(context);
        initPaint();
    }

    public GuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public GuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public GuideView(Context context, int yOffset) {
        super(context);
        this.yOffset = yOffset;
        initPaint();
    }

    // 在 rect 的基础上向四周各扩展 padding 的一半
    private RectF expandRect(RectF rect) {
        RectF newRect = new RectF();
        newRect.left = rect.left - highlightPadding / 2;
        newRect.top = rect.top - highlightPadding / 2;
        newRect.right = rect.right + highlightPadding / 2;
        newRect.bottom = rect.bottom + highlightPadding / 2;
        return newRect;
    }

    private RectF getViewRect(View targetView) {
        RectF rect = new RectF();
        // A null view yields an empty rect at the origin, which RectF.union ignores when merging.
        if (null != targetView) {
            int[] location = new int[2];
            targetView.getLocationOnScreen(location);
            rect.left = location[0];
            // Subtracting yOffset from the screen y puts the rect in the same coordinates this
            // view draws in.
            rect.top = location[1] - yOffset;
            rect.right = location[0] + targetView.getWidth();
            rect.bottom = location[1] - yOffset + targetView.getHeight();
        }
        return rect;
    }

    private void initPaint() {
        // CLEAR 模式用于在遮罩上把目标控件所在位置挖空
        clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(overlayColor);
        // The 10-pixel inner blur applies to everything drawn with this paint, both the clearing
        // fills and the border stroke.
        paint.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.INNER));

        highlightRect = new RectF();
        // 消费事件，防止在 View 上面的移动事件，点击事件向下传递
        setClickable(true);
        // ViewGroups skip onDraw by default; without this line neither the overlay nor the border
        // would be drawn.
        setWillNotDraw(false);
    }

    public void recycleBitmap() {
        if (bitmap != null) {
            bitmap.recycle();
            // After recycling, setDate must be called again before the next draw so that a new
            // bitmap exists.
            bitmap = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (targetViews != null && targetViews.size() > 0) {
            paint.setXfermode(clearMode);
            paint.setStyle(Paint.Style.FILL);
            for (View targetView : targetViews) {
                RectF rectF = getViewRect(targetView);
                // 将视图区域转换为 bitmap 内的坐标，在 bitmapCanvas 内进行挖空操作
                rectF.offset(-highlightRect.left, -highlightRect.top);
                bitmapCanvas.drawRect(rectF, paint);
            }
        }
        // 在高亮区域的位置画上遮罩 bitmap
        canvas.drawBitmap(bitmap, highlightRect.left, highlightRect.top, null);
        // 画一个矩形将高亮控件的区域框上
        paint.setXfermode(null);
        paint.setStyle(Paint.Style.STROKE);
        // Example: screen 1080x1920 and union (100,300)-(500,400) give distances 100, 300, 580 and
        // 1520, so padding is 1520. The stroke is centred 760 outside the union, so it reaches
        // every screen edge and fills everything outside the bitmap. The extra 0.1 lets it overlap
        // the bitmap edge slightly.
        paint.setStrokeWidth(highlightPadding + 0.1f);
        canvas.drawRect(expandRect(highlightRect), paint);
    }

    /**
     * 设置需要高亮的视图
     *
     * @param viewList 不高亮该视图传 null
     */
    public void setDate(List<View> viewList) {
        this.targetViews = viewList;
        // Reset first so the new list is not merged into the previous union.
        highlightRect.setEmpty();
        // 计算各个目标视图合并后的范围
        if (viewList != null && !viewList.isEmpty()) {
            for (View targetView : targetViews) {
                RectF rect = getViewRect(targetView);

                // The union grows to cover both rects, and the first non-empty rect replaces the
                // empty start.
                highlightRect.union(rect);
            }
        }
        // 取目标视图到上下左右边界相距最大的间距
        highlightPadding = Math.max(Math.max(highlightRect.left, highlightRect.top),
                Math.max(getContext().getResources().getDisplayMetrics().widthPixels - highlightRect.right,
                        getContext().getResources().getDisplayMetrics().heightPixels - highlightRect.bottom));
        // Width and height are truncated to whole pixels. With no usable target the union is
        // empty, and a 10x10 bitmap still gives bitmapCanvas something to draw on.
        if (highlightRect.width() > 0 && highlightRect.height() > 0) {
            bitmap = Bitmap.createBitmap((int) highlightRect.width(), (int) highlightRect.height(), Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        }
        bitmapCanvas = new Canvas(bitmap);
        // The bitmap starts fully covered; onDraw then cuts out the target rects.
        bitmapCanvas.drawColor(overlayColor);
    }
}
