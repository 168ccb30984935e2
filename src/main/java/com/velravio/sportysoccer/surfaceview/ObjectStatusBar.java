/*
 * Renders an inflated status bar layout off-screen into a bitmap, exposes it as one drawable
 * element, and turns confirmed single taps into leaderboard callbacks. barWidth drives both parts.
 * rebuildBitmap measures, lays out and draws the layout at that width, and addElements adds the
 * element only once one was built. Taps reach the hit test only through events fed to
 * gestureDetector, and the test uses the icon rectangle from the last layout pass.
 */
package com.velravio.sportysoccer.surfaceview;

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

import com.velravio.sglibrary.R;
import com.velravio.sportysoccer.widget.StatusBarLayout;

import base.PasswordRule;

public class ObjectStatusBar extends PasswordRule {

  public interface EventListener {
    void onLeaderBoardIconClick();
  }

  public final EventListener listener;
  public final StatusBarLayout layout;
  public final GestureDetector gestureDetector;
  public ElementBmp barElement;
  public int barWidth;

  public boolean visible;

  @SuppressLint("InflateParams")
  public ObjectStatusBar(Context context, EventListener listener) {
    this.listener = listener;
    gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
      @Override
      public boolean onSingleTapConfirmed(MotionEvent event) {
        if (isLeaderBoardIconHit(event.getX(), event.getY())) {
          ObjectStatusBar.this.listener.onLeaderBoardIconClick();
        }
        return super.onSingleTapConfirmed(event);
      }
    });
    LayoutInflater inflater = LayoutInflater.from(context);
    // Inflated without a parent, which the lint suppression covers, so the layout params are set
    // by hand below.
    layout = (StatusBarLayout) inflater.inflate(R.layout.sg_ss_layout_status_bar, null);
    layout.setLayoutParams(new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    ));
  }

  /**
   * Edges count as hits. When barWidth is zero or less, nothing is hit.
   */
  public final boolean isLeaderBoardIconHit(float x, float y) {
    RectF leaderBoardIconRect = layout.getLeaderBoardIconRect();
    return (barWidth > 0 && x >= leaderBoardIconRect.left && x <= leaderBoardIconRect.right && y >= leaderBoardIconRect.top
        && y <= leaderBoardIconRect.bottom);
  }

  public final void rebuildBitmap() {
    if (barWidth > 0) {
      layout.measure(barWidth, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
      int width = layout.getMeasuredWidth();
      int height = layout.getMeasuredHeight();
      Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bitmap);
      layout.layout(0, 0, width, height);
      layout.draw(canvas);
      // Reuses the existing element by swapping in a single new frame and new bounds, so holders
      // of the reference see the update.
      if (barElement == null) {
        barElement = new ElementBmp(bitmap, 0, 0, width, height);
      } else {
        barElement.frames = new Bitmap[]{
            bitmap
        };
        barElement.setBounds(0, 0, width, height);
      }
    } else {
      // With no usable width the element is dropped, so addElements adds nothing.
      barElement = null;
    }
  }

  public void addElements() {
    if (barElement != null) {
      addElement(barElement);
    }
  }
}
