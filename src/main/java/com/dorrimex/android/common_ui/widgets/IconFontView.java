/*
 * Draws an icon-font glyph as a TextView that can be mirrored, rotated, outlined and placed on an
 * oval, rounded or square coloured background. Construction reads the styled attributes once into
 * fields and a separate TextPaint, sets the background shape and switches the typeface to a
 * bundled icon font. onDraw first applies the mirror and rotation to the canvas. It then either
 * draws an outline pass through the view's own paint or draws the text with the prepared
 * TextPaint, and finally runs the normal TextView draw.
 */
package com.dorrimex.android.common_ui.widgets;

import uiutil.DisplayUtils;
import uiutil.FontLoader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import commonres.StyleableRes;

@SuppressLint("AppCompatCustomView")
public class IconFontView extends TextView {
    private static final int TRANSPARENT_COLOR = Color.parseColor("#00000000");
    /**
     * Separate paint used by onDraw when no stroke width is set, holding the text size, typeface
     * and flags this view had while its attributes were read.
     */
    private TextPaint textPaint;
    private int strokeColor;
    private float strokeWidth;

    /**
     * When true, onDraw flips the canvas horizontally before drawing.
     */
    private boolean mirrored;
    /**
     * Rotation in degrees, applied around the view's centre on every draw.
     */
    private float rotation = 0f;

    private static final int DEFAULT_TINT_COLOR = Color.parseColor("#dc552c");
    /**
     * Last shape passed to setBackgroundShape, or the shape attribute; -1 when the attribute is
     * absent.
     */
    private int shapeType;


    public IconFontView(Context context, AttributeSet attrs) {
        super(context, attrs);

        applyAttributes(context, attrs, 0);
    }

    private void applyAttributes(Context context, AttributeSet attrs, int defStyle) {
        // The TypedArray must be recycled, which the finally block does even if parsing throws.
        final TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.IconFontView, defStyle, 0);
        try {
            mirrored = a.getBoolean(StyleableRes.IconFontView_mirror, false);

            strokeColor = a.getColor(StyleableRes.IconFontView_strokeColor, TRANSPARENT_COLOR);
            strokeWidth = a.getFloat(StyleableRes.IconFontView_strokeWidth, 0F);
            textPaint = new TextPaint();
            {
                textPaint.setTextSize(getTextSize());
                textPaint.setTypeface(getTypeface());
                textPaint.setFlags(getPaintFlags());
            }

            // A zero colour counts as unset, so a non-zero circleColor gives an oval background of
            // that colour.
            final int backgroundShapeDrawable = a.getColor(StyleableRes.IconFontView_circleColor, 0);
            if (backgroundShapeDrawable != 0) {
                setBackgroundShape(0, backgroundShapeDrawable);
            }

            try {
                textPaint.setStyle(Paint.Style.STROKE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            textPaint.setColor(strokeColor);
            textPaint.setStrokeWidth(strokeWidth);

            // With no shape attribute the value is -1 and setBackgroundShape returns early,
            // keeping any circleColor background; a shape given here replaces it, coloured by
            // shapeColor or the default tint.
            shapeType = a.getInt(StyleableRes.IconFontView_shape, -1);
            int backgroundShapeColor = a.getColor(StyleableRes.IconFontView_shapeColor, DEFAULT_TINT_COLOR);
            setBackgroundShape(shapeType, backgroundShapeColor);

            rotation = a.getFloat(StyleableRes.IconFontView_rotation, 0F);

            loadCustomTypeface();

        } finally {
            a.recycle();
        }
    }

    private void loadCustomTypeface() {
        String fontName = "ElneTia_iconfont.ttf";

        if (!TextUtils.isEmpty(fontName)) {
            // Any load failure is ignored and the view keeps its current typeface.
            try {
                Typeface customTypeface = FontLoader.load(getContext(), fontName);
                if (customTypeface != null) {
                    setTypeface(customTypeface);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Shape 0 is an oval, 1 a rectangle with 5dp corners and 2 a plain rectangle; any other value
     * returns before shapeType is changed.
     */
    public void setBackgroundShape(int shape, int color) {
        switch (shape) {
            case 0:
            case 1:
            case 2:
                break;
            default:
                return;
        }
        ShapeDrawable shapeDrawable = null;
        if (shape == 0) {
            shapeDrawable = new ShapeDrawable(new OvalShape());
        } else if (shape == 1) {
            int cornerRadius = DisplayUtils.dp2px(getContext(), 5);
            // RoundRectShape takes eight values, an x and a y radius for each of the four corners,
            // so all corners get the same radius.
            float[] radius = new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                    cornerRadius, cornerRadius, cornerRadius, cornerRadius};
            shapeDrawable = new ShapeDrawable(new RoundRectShape(radius, null, null));
        } else if (shape == 2) {
            shapeDrawable = new ShapeDrawable(new RectShape());
        }
        if (shapeDrawable != null) {
            final Paint paint = shapeDrawable.getPaint();
            paint.setColor(color);
            paint.setAntiAlias(true);
            setBackgroundDrawable(shapeDrawable);
        }
        this.shapeType = shape;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Translating by the width and then scaling x by -1 maps each x to width - x; with a width
        // of 100, x = 10 is drawn at 90.
        if (mirrored) {
            canvas.translate(getWidth(), 0);
            canvas.scale(-1, 1);
        }
        // Integer division picks the pivot, so a 101px wide view rotates about x = 50.
        canvas.rotate(rotation, getWidth() / 2, getHeight() / 2);

        // The outline pass temporarily sets the stroke colour and stroke style on the view's own
        // paint, then restores colour, width and fill style so the later super.onDraw draws filled
        // text over the outline.
        if (strokeWidth > 0) {
            final int ctext = getTextColors().getDefaultColor();
            setTextColor(strokeColor);
            getPaint().setStrokeWidth(strokeWidth);
            getPaint().setStyle(Paint.Style.STROKE);
            super.onDraw(canvas);
            setTextColor(ctext);
            getPaint().setStrokeWidth(0f);
            getPaint().setStyle(Paint.Style.FILL);
        } else {
            try {
                // Centres the text horizontally: with a width of 100 and text measuring 40,
                // drawing starts at x = 30 on the view's baseline; drawing errors are ignored.
                canvas.drawText(getText().toString(), (getWidth() - textPaint.measureText(getText().toString())) / 2, getBaseline(), textPaint);
            } catch (Exception e) {
            }
        }
        super.onDraw(canvas);
    }

    public IconFontView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(context, attrs, defStyle);
    }
}
