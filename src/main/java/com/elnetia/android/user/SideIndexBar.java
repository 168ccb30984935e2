/*
 * Vertical index strip that draws "#" and A–Z as evenly spaced rows and maps a touch's y position
 * to one of those letters. During a drag, the listener is told each time the finger enters a new
 * letter, and onRelease is called when the gesture ends or is cancelled. The touching flag, set in
 * onTouchEvent, gives the strip a translucent background in onDraw while a finger is down.
 */
package com.elnetia.android.user;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.elnetia.android.gp.R;

public class SideIndexBar extends View {

    /**
     * Holds 27 entries; their order sets both the drawing order from top to bottom and the
     * touch-to-letter mapping.
     */
    private String[] letters = {"#","A", "B", "C", "D", "E", "F", "G",
            "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
            "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private Paint paint;
    private boolean touching;
    private int selectedIndex = -1;
    private OnChooseListener chooseListener;

    public SideIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.brand_secondary));
        float density = context.getResources().getDisplayMetrics().density;
        // setTextSize takes raw pixels: 12 px on density-1 screens and 25 px on all others.
        paint.setTextSize(density == 1f ? 12 : 25);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (touching) {
            setBackgroundColor(Color.parseColor("#4c353a45"));
        } else {
            setBackgroundColor(Color.TRANSPARENT);
        }
        int height = getHeight();
        int width = getWidth();
        // Integer division: a height of 540 gives rows of 20, and when the height does not divide
        // by 27, the remainder is left blank at the bottom.
        int singleHeight = height / letters.length;
        for (int i = 0; i < letters.length; i++) {
            String letter = letters[i];
            float xPos = width / 2 - paint.measureText(letter) / 2;
            // The text baseline sits at the bottom of each row: with rows of 20, "#" is drawn at
            // y=20 and "Z" at y=540.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(letter, xPos, yPos, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float y = event.getY();
        int oldIndex = selectedIndex;
        // With a height of 540, y=105 gives 105/540*27=5.25, which truncates to 5, "E". A touch
        // slightly above the top, such as y=-10, gives -0.5, which truncates to 0. Values of 27 or
        // more fail the range check below.
        int index = (int) (y / getHeight() * letters.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                // The listener fires only when the finger enters a different row, so dragging
                // within one letter does not repeat it. With no listener set, selectedIndex is not
                // updated either.
                if (index != oldIndex) {
                    if (chooseListener != null) {
                        if (index > -1 && index < letters.length) {
                            chooseListener.onLetterChosen(letters[index]);
                            selectedIndex = index;
                            invalidate();
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                touching = true;
                if (index != oldIndex) {
                    if (chooseListener != null) {
                        if (index > -1 && index < letters.length) {
                            chooseListener.onLetterChosen(letters[index]);
                            selectedIndex = index;
                            invalidate();
                        }
                    }
                }
                break;
            // Resetting selectedIndex to -1 makes the next touch on the same letter fire again.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                selectedIndex = -1;
                if (chooseListener != null) {
                    chooseListener.onRelease();
                }
                invalidate();
                break;

        }
        // Returning true for every action claims the gesture, so this view keeps receiving its
        // move and up events.
        return true;
    }

    public void setOnChooseListener(OnChooseListener chooseListener) {
        this.chooseListener = chooseListener;
    }

    public interface OnChooseListener {
        void onLetterChosen(String letter);

        void onRelease();
    }
}
