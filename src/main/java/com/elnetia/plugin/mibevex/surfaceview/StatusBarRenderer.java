/*
 * Draws an inflated status-bar layout as one bitmap sprite and handles taps on its leaderboard
 * icon. measureSpec stays 0 until setSize, which disables rendering and icon hit-testing. Each
 * data update or change of the icon's pressed state re-measures, lays out and draws the view into
 * a fresh bitmap held by the sprite, and prepare draws that sprite. Touches toggle the icon's
 * pressed look and go to a gesture detector, whose confirmed single tap on the icon calls the
 * listener.
 */
package com.elnetia.plugin.mibevex.surfaceview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.mibevex.widget.StatusBarLayout;

class StatusBarRenderer extends SpriteRenderer {

    private LeaderBoardListener listener;
    private int measureSpec;
    private StatusBarLayout statusBar;
    private AnimatedSprite sprite;
    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (isLeaderBoardIconAt(e.getX(), e.getY())) {
                listener.onLeaderBoardIconClick();
            }
            return super.onSingleTapConfirmed(e);
        }
    };
    private GestureDetector gestureDetector;
    private boolean pressed;

    @SuppressLint("InflateParams")
    StatusBarRenderer(Context context, LeaderBoardListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, gestureListener);
        statusBar = (StatusBarLayout) LayoutInflater.from(context).inflate(R.layout.ss_layout_status_bar, null);
        statusBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Hit-tests against the icon rectangle in the layout's coordinates, which match view
     * coordinates because the sprite is drawn at (0, 0) at its measured size.
     */
    private boolean isLeaderBoardIconAt(float x, float y) {
        RectF iconRect = statusBar.getLeaderBoardIconRect();
        return measureSpec > 0 && x >= iconRect.left && x <= iconRect.right
                && y >= iconRect.top && y <= iconRect.bottom;
    }

    /**
     * Width is exact from setSize and height unbounded, so the bar takes its natural height; each
     * call allocates a new bitmap and either creates the sprite or swaps its frame and bounds.
     */
    private void renderStatusBar() {
        if (measureSpec > 0) {
            statusBar.measure(measureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int width = statusBar.getMeasuredWidth();
            int height = statusBar.getMeasuredHeight();
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            statusBar.layout(0, 0, width, height);
            statusBar.draw(canvas);
            if (sprite == null) {
                sprite = new AnimatedSprite(bitmap, 0, 0, width, height);
            } else {
                sprite.setFrames(new Bitmap[]{bitmap});
                sprite.setBounds(0, 0, width, height);
            }
        } else {
            sprite = null;
        }
    }

    @Override
    void prepare() {
        if (sprite != null) {
            drawObjects(sprite);
        }
    }

    @Override
    void setSize(int width, int height) {
        super.setSize(width, height);
        measureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
    }

    /**
     * After this, prepare draws nothing until the next renderStatusBar.
     */
    void clearSprite() {
        sprite = null;
    }

    void onTouch(MotionEvent event) {
        // Every action other than ACTION_DOWN, including move, up and cancel, releases a pressed
        // icon; the gesture detector then sees every event, so a tap is reported after the press
        // visuals change.
        switch (event.getAction()) {
            default:
                if (pressed) {
                    pressed = false;
                    statusBar.setLeaderBoardIconNormal();
                    renderStatusBar();
                }
                break;

            case MotionEvent.ACTION_DOWN:
                if (isLeaderBoardIconAt(event.getX(), event.getY())) {
                    pressed = true;
                    statusBar.setLeaderBoardIconPressed();
                    renderStatusBar();
                }
                break;
        }
        gestureDetector.onTouchEvent(event);
    }

    /**
     * Level and score are always set; costStar is applied only when positive and remainLives only
     * when 0 or more, so -1 leaves the lives display unchanged.
     */
    void updateStatusBar(int level, int score, float goldenBall, float costStar, int remainLives) {
        statusBar.setLevelAndScore(level, score);
        if (costStar > 0) {
            statusBar.setCostStar(costStar);
        }
        if (remainLives > -1) {
            statusBar.setRemainLives(remainLives);
        }
        renderStatusBar();
    }

    public interface LeaderBoardListener {
        void onLeaderBoardIconClick();
    }
}
