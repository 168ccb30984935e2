// Stand-in for RangeSeekBar (com.jaygoo.widget): small replacement written for this project, not the library's code.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal bar with a left and a right thumb over [minProgress, maxProgress] (one thumb in
 * single mode). Dragging a thumb reports the values to the OnRangeChangedListener; with steps set,
 * values snap to the steps and the tick-mark texts are drawn under them.
 * Layout attributes read (by name): rsb_mode (single = 1, range = 2), rsb_min, rsb_max, rsb_steps.
 */
public class RangeSeekBar extends View {
    private static final int MODE_SINGLE = 1;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private final float barHeight;

    private boolean singleMode;
    private float minProgress = 0f;
    private float maxProgress = 100f;
    private float leftValue = 0f;
    private float rightValue = 100f;
    private int steps;
    private CharSequence[] tickMarkTextArray;
    private OnRangeChangedListener listener;
    private boolean draggingLeft;
    private boolean dragging;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        thumbRadius = dp(10);
        barHeight = dp(3);
        trackPaint.setColor(0xFFD6D6D6);
        progressPaint.setColor(0xFF0D9737);
        thumbPaint.setColor(Color.WHITE);
        thumbBorderPaint.setColor(0xFF9A9A9A);
        thumbBorderPaint.setStyle(Paint.Style.STROKE);
        thumbBorderPaint.setStrokeWidth(dp(1));
        textPaint.setColor(0xFF606060);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                String value = attrs.getAttributeValue(i);
                if (value == null) continue;
                // The stub reads only these four attributes and ignores the library's others, such
                // as rsb_progress_color, rsb_progress_height and rsb_tick_mark_text_array. Colours
                // and sizes therefore stay at the fixed values above, and tick texts come only
                // from setTickMarkTextArray.
                switch (name) {
                    case "rsb_mode":
                        singleMode = value.equals("single") || value.equals(String.valueOf(MODE_SINGLE));
                        break;
                    case "rsb_min":
                        minProgress = Float.parseFloat(value);
                        break;
                    case "rsb_max":
                        maxProgress = Float.parseFloat(value);
                        break;
                    case "rsb_steps":
                        steps = Integer.parseInt(value);
                        break;
                    default:
                        break;
                }
            }
        }
        leftValue = minProgress;
        rightValue = maxProgress;
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    /** Sets the bounds; the thumbs are kept inside them. */
    public void setRange(float min, float max) {
        // The stub does not check min against max. With max at or below min, clamp gives min for
        // every value, so both thumbs sit at the left end. The library's setRange throws
        // IllegalArgumentException unless max is greater than min.
        minProgress = min;
        maxProgress = max;
        setProgress(leftValue, rightValue);
    }

    public float getMinProgress() {
        return minProgress;
    }

    public float getMaxProgress() {
        return maxProgress;
    }

    /** Moves the left (or only) thumb. */
    public void setProgress(float value) {
        setProgress(value, maxProgress);
    }

    public void setProgress(float leftValue, float rightValue) {
        float left = clamp(leftValue);
        float right = singleMode ? maxProgress : clamp(rightValue);
        this.leftValue = Math.min(left, right);
        this.rightValue = Math.max(left, right);
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, this.leftValue, this.rightValue, false);
        }
    }

    public int getSteps() {
        return steps;
    }

    /** Number of equal steps the range is split into; 0 for a continuous bar. */
    public void setSteps(int steps) {
        this.steps = steps;
        invalidate();
    }

    public CharSequence[] getTickMarkTextArray() {
        return tickMarkTextArray;
    }

    public void setTickMarkTextArray(CharSequence[] tickMarkTextArray) {
        this.tickMarkTextArray = tickMarkTextArray;
        requestLayout();
        invalidate();
    }

    private float clamp(float value) {
        return Math.max(minProgress, Math.min(maxProgress, value));
    }

    private float snap(float value) {
        if (steps <= 0 || maxProgress <= minProgress) {
            return value;
        }
        float step = (maxProgress - minProgress) / steps;
        return minProgress + Math.round((value - minProgress) / step) * step;
    }

    private float lineLeft() {
        return getPaddingLeft() + thumbRadius;
    }

    private float lineRight() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float xOf(float value) {
        float span = maxProgress - minProgress;
        float fraction = span <= 0 ? 0 : (value - minProgress) / span;
        return lineLeft() + fraction * (lineRight() - lineLeft());
    }

    private float valueAt(float x) {
        float width = lineRight() - lineLeft();
        float fraction = width <= 0 ? 0 : (x - lineLeft()) / width;
        return clamp(minProgress + fraction * (maxProgress - minProgress));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float height = getPaddingTop() + getPaddingBottom() + thumbRadius * 2 + dp(4);
        if (tickMarkTextArray != null && tickMarkTextArray.length > 0) {
            height += textPaint.getTextSize() + dp(6);
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) Math.ceil(height), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getPaddingTop() + dp(2) + thumbRadius;
        canvas.drawRect(lineLeft(), cy - barHeight / 2, lineRight(), cy + barHeight / 2, trackPaint);
        float leftX = xOf(leftValue);
        float rightX = xOf(rightValue);
        canvas.drawRect(singleMode ? lineLeft() : leftX, cy - barHeight / 2,
                singleMode ? leftX : rightX, cy + barHeight / 2, progressPaint);
        if (tickMarkTextArray != null && tickMarkTextArray.length > 0) {
            int count = tickMarkTextArray.length;
            float textY = cy + thumbRadius + dp(4) + textPaint.getTextSize();
            for (int i = 0; i < count; i++) {
                float x = count == 1 ? lineLeft() : lineLeft() + i * (lineRight() - lineLeft()) / (count - 1);
                canvas.drawText(String.valueOf(tickMarkTextArray[i]), x, textY, textPaint);
            }
        }
        drawThumb(canvas, leftX, cy);
        if (!singleMode) {
            drawThumb(canvas, rightX, cy);
        }
    }

    private void drawThumb(Canvas canvas, float x, float cy) {
        canvas.drawCircle(x, cy, thumbRadius, thumbPaint);
        canvas.drawCircle(x, cy, thumbRadius, thumbBorderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float value = valueAt(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                draggingLeft = singleMode
                        || Math.abs(event.getX() - xOf(leftValue)) <= Math.abs(event.getX() - xOf(rightValue))
                        && !(leftValue == rightValue && value > rightValue);
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTrackingTouch(this, draggingLeft);
                }
                moveThumb(value);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    moveThumb(value);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    if (listener != null) {
                        listener.onStopTrackingTouch(this, draggingLeft);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveThumb(float value) {
        float snapped = snap(value);
        if (draggingLeft) {
            // The stub lets the two thumbs meet. The library can keep a minimum gap between them
            // through rsb_min_interval, which this stub never reads.
            leftValue = singleMode ? snapped : Math.min(snapped, rightValue);
        } else {
            rightValue = Math.max(snapped, leftValue);
        }
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, leftValue, rightValue, true);
        }
    }
}
