package com.dorrimex.android.common_ui.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

/**
 * A custom layout that draws a rounded corner mask over its children.
 * The mask is used to clip any part of the child views that extend
 * beyond the defined corner radius.
 */
public class RoundedCornerLayout extends FrameLayout {

    private Paint paint;  // Paint used for drawing the child views.
    private Paint maskPaint;  // Paint used for drawing the corner mask.

    private float cornerRadius;
    private Bitmap mask;  // The mask bitmap used to clip the corners.

    public RoundedCornerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context, attrs, 0);
    }

    public RoundedCornerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context, attrs, defStyleAttr);
    }

    /**
     * Creates a rounded corner mask bitmap for clipping.
     *
     * @param w The width for the mask.
     * @param h The height for the mask.
     * @return The rounded corner mask bitmap.
     */
    private Bitmap createMask(int w, int h) {
        // ALPHA_8 is enough because only coverage is used, with one byte per pixel.
        Bitmap maskBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ALPHA_8);
        Canvas maskCanvas = new Canvas(maskBitmap);  // Canvas to draw into.
        Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);  // Anti-aliased paint.
        maskPaint.setColor(0xFFFFFFFF);

        // Draw a solid rectangle to cover the entire mask area
        maskCanvas.drawRect(0, 0, w, h, maskPaint);

        // Set the paint to clear mode to remove the rectangle where the corners will be
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // Draw the rounded corner rectangle to create the 'hole' in the solid color
        RectF maskRect = new RectF(0, 0, w, h);
        // After this, only the four corner regions outside the rounded rect stay opaque.
        maskCanvas.drawRoundRect(maskRect, cornerRadius, cornerRadius, maskPaint);

        return maskBitmap;
    }

    /**
     * Initializes paints used for drawing and clipping.
     *
     * @param context       The context to use for resources.
     * @param attrs         Attribute set from XML, if applicable.
     * @param defStyleAttr  Default style attribute.
     */
    private void initPaints(Context context, AttributeSet attrs, int defStyleAttr) {
        // The radius is fixed at 40dp, for example 120px at density 3.0.
        cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics());

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);  // Paint for child views.
        maskPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);  // Paint for the mask.
        // CLEAR erases destination pixels wherever the mask is opaque, which makes the corners
        // transparent.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // Ensures that onDraw is called for this layout.
        setWillNotDraw(false);
    }

    /**
     * Allocates a full-size ARGB_8888 bitmap on every draw, width × height × 4 bytes. For example,
     * 1080×600 is about 2.6 MB. createBitmap throws when the width or height is 0, so this needs a
     * laid-out size.
     */
    @Override
    public void draw(Canvas canvas) {
        // Create a bitmap with same dimensions as the layout.
        Bitmap offscreenBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas offscreenCanvas = new Canvas(offscreenBitmap);

        // Draw child views onto the offscreen bitmap.
        super.draw(offscreenCanvas);

        // Generate the mask if it hasn't been created yet or the size has changed.
        if (mask == null || mask.getWidth() != getWidth() || mask.getHeight() != getHeight()) {
            // The mask is built from the current size and reused on later draws of the same size.
            mask = createMask(getWidth(), getHeight());
        }

        // Draw the mask onto the offscreen bitmap to create the rounded corners effect.
        offscreenCanvas.drawBitmap(mask, 0f, 0f, maskPaint);

        // Draw the final bitmap onto the original canvas.
        canvas.drawBitmap(offscreenBitmap, 0f, 0f, paint);
    }
}
