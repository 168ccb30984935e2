/*
 * Draws its image clipped to a circle, with an optional ring border. Every image setter turns the
 * image into a bitmap. updateShader then wraps that bitmap in a BitmapShader and sizes an inner
 * fill circle, inset by borderWidth, and an outer border circle. updateMatrix scales and centres
 * the bitmap in center-crop fashion, and onDraw only paints the two circles with the prepared
 * paints. updateShader is held back until the constructor has called applyScaleType, with
 * pendingUpdate recording any request made earlier. The scale type is fixed at CENTER_CROP.
 */
package com.dorrimex.android.common_ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import app.res.values.StyleableAttrs;

public class CircleImageView extends AppCompatImageView{
    private final static ScaleType defaultScaleType = ImageView.ScaleType.CENTER_CROP;
    private final static Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
    private final RectF drawRect = new RectF();
    private final RectF viewRect = new RectF();
    private final Matrix shaderMatrix = new Matrix();
    private final Paint fillPaint = new Paint();
    private final Paint borderPaint = new Paint();

    private int borderColor = Color.WHITE;
    /**
     * Measured in pixels; it is also the inset of drawRect from each view edge.
     */
    private int borderWidth = 2;

    private Bitmap bitmap;
    private BitmapShader shader;
    private int bitmapWidth;
    private int bitmapHeight;

    private float circleRadius;
    private float borderRadius;

    /**
     * If the superclass constructor sets an image, updateShader runs while scaleTypeApplied is
     * still false and the final RectF, Matrix and Paint fields are still null. In that case it
     * only sets pendingUpdate. That value survives because the field has no initializer, and
     * applyScaleType later runs the deferred update.
     */
    private boolean scaleTypeApplied;
    private boolean pendingUpdate;

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The border defaults to 2 pixels. The colour default of -1 equals Color.WHITE, matching
        // the field initializer.
        TypedArray array = context.obtainStyledAttributes(attrs, StyleableAttrs.CircleImageView, defStyleAttr, 0);
        this.borderWidth = array.getDimensionPixelSize(StyleableAttrs.CircleImageView_borderWidth, 2);
        this.borderColor = array.getColor(StyleableAttrs.CircleImageView_borderColor, -1);
        array.recycle();
        // Must come after the attributes are read, because it marks the view ready and runs any
        // shader update requested while the superclass constructor was setting an image.
        this.applyScaleType();
    }

    /**
     * A BitmapDrawable's own bitmap is returned without copying. Other drawables are rendered into
     * a new ARGB_8888 bitmap at their intrinsic size.
     */
    private Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable)drawable).getBitmap();
        } else {
            try {
                Bitmap b;
                // Colour drawables, and drawables without a positive intrinsic width and height,
                // are drawn into a 1x1 bitmap, which the shader matrix then scales across the
                // circle.
                if (drawable instanceof ColorDrawable || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
                    b = Bitmap.createBitmap(1, 1, bitmapConfig);
                } else {
                    b = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), bitmapConfig);
                }

                Canvas canvas = new Canvas(b);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
                return b;
            } catch (OutOfMemoryError error) {
                return null;
            }
        }
    }

    private void applyScaleType() {
        // Calls the superclass directly, because this class's setScaleType only validates its
        // argument and never passes it on.
        super.setScaleType(defaultScaleType);
        this.scaleTypeApplied = true;
        if (this.pendingUpdate) {
            this.updateShader();
            this.pendingUpdate = false;
        }
    }

    private void updateShader() {
        if (this.scaleTypeApplied) {
            if (this.bitmap != null) {
                this.shader = new BitmapShader(this.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                this.fillPaint.setAntiAlias(true);
                this.fillPaint.setShader(this.shader);
                this.borderPaint.setStyle(Paint.Style.STROKE);
                this.borderPaint.setAntiAlias(true);
                this.borderPaint.setColor(this.borderColor);
                this.borderPaint.setStrokeWidth((float)this.borderWidth);
                this.bitmapHeight = this.bitmap.getHeight();
                this.bitmapWidth = this.bitmap.getWidth();
                this.viewRect.set(0.0F, 0.0F, (float)this.getWidth(), (float)this.getHeight());
                // Example: a 100x100 view with borderWidth 2 gives borderRadius min(98/2, 98/2) =
                // 49, a drawRect of (2, 2, 98, 98) sized 96x96, and circleRadius 48. The 2-pixel
                // stroke, centred on radius 49, then spans 48 to 50 and meets the edge of the
                // image.
                this.borderRadius = Math.min((viewRect.height() - borderWidth) / 2.0F, (viewRect.width() - borderWidth) / 2.0F);
                this.drawRect.set((float)borderWidth, (float)borderWidth, viewRect.width() - borderWidth, viewRect.height() - borderWidth);
                this.circleRadius = Math.min(this.drawRect.height() / 2.0F, this.drawRect.width() / 2.0F);
                this.updateMatrix();
                this.invalidate();
            }
        } else {
            this.pendingUpdate = true;
        }

    }

    private void updateMatrix() {
        float scale = 0.0F;
        float dx = 0.0F;
        float dy = 0.0F;
        // set(null) resets the matrix to identity before the new scale is applied.
        this.shaderMatrix.set((Matrix)null);
        // Cross-multiplied aspect test. When the bitmap is relatively wider than drawRect, it is
        // scaled to fill the height and centred horizontally; otherwise it fills the width and is
        // centred vertically. Example: a 200x100 bitmap in a 96x96 drawRect gives 19200 > 9600,
        // scale 96/100 = 0.96, scaled width 192 and dx = (96 - 192) * 0.5 = -48.
        if (this.bitmapWidth * this.drawRect.height() > this.drawRect.width() * this.bitmapHeight) {
            scale = this.drawRect.height() / (float)this.bitmapHeight;
            dx = (this.drawRect.width() - (float)this.bitmapWidth * scale) * 0.5F;
        } else {
            scale = this.drawRect.width() / (float)this.bitmapWidth;
            dy = (this.drawRect.height() - (float)this.bitmapHeight * scale) * 0.5F;
        }

        this.shaderMatrix.setScale(scale, scale);
        // Each offset has 0.5 added and is cast to int, then shifted by borderWidth to the
        // drawRect origin. The -48 above becomes (int)(-47.5) = -47, plus 2, giving -45.
        this.shaderMatrix.postTranslate((float)((int)(dx + 0.5F)) + borderWidth, (float)((int)(dy + 0.5F)) + borderWidth);
        this.shader.setLocalMatrix(this.shaderMatrix);
    }

    public int getBorderColor() {
        return this.borderColor;
    }

    public int getBorderWidth() {
        return this.borderWidth;
    }

    public ScaleType getScaleType() {
        return defaultScaleType;
    }

    /**
     * Clearing both image paths on detach drops the bitmap and drawable references. After being
     * reattached, the view shows nothing until an image is set again.
     */
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.setImageDrawable((Drawable)null);
        this.setImageBitmap((Bitmap)null);
    }

    protected void onDraw(Canvas canvas) {
        // Nothing is drawn without a drawable. The fill circle is drawn first so the border stroke
        // sits over its edge, and the ring is skipped when borderWidth is 0.
        if (this.getDrawable() != null) {
            canvas.drawCircle((float)(this.getWidth() / 2), (float)(this.getHeight() / 2), this.circleRadius, this.fillPaint);
            if (this.borderWidth != 0) {
                canvas.drawCircle((float)(this.getWidth() / 2), (float)(this.getHeight() / 2), this.borderRadius, this.borderPaint);
            }

        }
    }

    /**
     * Circle sizes and the matrix come from getWidth and getHeight, so they are recomputed
     * whenever the size changes.
     */
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.updateShader();
    }

    public void setBorderColor(int borderColor) {
        // Only the paint colour changes, so a redraw is enough and the geometry is left alone.
        if (borderColor != this.borderColor) {
            this.borderColor = borderColor;
            this.borderPaint.setColor(this.borderColor);
            this.invalidate();
        }
    }

    public void setBorderWidth(int borderWidth) {
        // The border width changes the inset and both radii, so the whole shader setup is rebuilt.
        if (borderWidth != this.borderWidth) {
            this.borderWidth = borderWidth;
            this.updateShader();
        }
    }

    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        // The bitmap is used as given, while the other image setters derive it from the drawable
        // through toBitmap.
        this.bitmap = bitmap;
        this.updateShader();
    }

    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        this.bitmap = this.toBitmap(drawable);
        this.updateShader();
    }

    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // Reads back the drawable the superclass has just resolved from the resource id.
        this.bitmap = this.toBitmap(this.getDrawable());
        this.updateShader();
    }

    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        this.bitmap = this.toBitmap(this.getDrawable());
        this.updateShader();
    }

    public void setScaleType(ScaleType scaleType) {
        // CENTER_CROP is accepted and ignored because it is already applied. Any other value,
        // including null, throws IllegalArgumentException.
        if (scaleType != defaultScaleType) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        }
    }
}
