/*
 * Makes the inflated gift box container draggable by hand inside its parent, or inside anchorView
 * when that is set. It intercepts every touch in dispatchTouchEvent. A down records the start
 * point and works out the drag bounds, and each move shifts the translation within those bounds.
 * An up or cancel after a real drag snaps the view horizontally to the nearer side.
 */
package com.elnetia.plugin.elmelio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.elnetia.android.gp.R;

public class PanImageContainer extends ConstraintLayout {

  public ImageView giftBox;
  public ImageView closeButton;
  public View anchorView;
  /**
   * The scaled system distance a finger must travel before the gesture counts as a drag and not a
   * tap.
   */
  private int touchSlop;
  private boolean dragged;
  private float downX;
  private float downY;
  private float startTranslationX;
  private float startTranslationY;
  private int maxTranslationX;
  private int minTranslationY;

  public PanImageContainer(Context context, AttributeSet attrs) {
    super(context, attrs);
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    initViews(context, attrs);
  }

  private void initViews(Context context, AttributeSet attrs) {
    inflate(context, R.layout.gift_box_container, this);
    giftBox = findViewById(R.id.gift_box);
    closeButton = findViewById(R.id.close);
  }

  private float clamp(float x, int min, int max) {
    if (x < min) {
      return min;
    } else if (x > max) {
      return max;
    }
    return x;
  }

  // Drags the container within its bounds and snaps it to the nearest side after a drag.
  private boolean handleTouch(MotionEvent ev) {
    if (ev.getAction() == MotionEvent.ACTION_MOVE) {
      // Moves are consumed here and never passed down, so children see the down but no moves. X
      // stays in [0, maxTranslationX] and Y stays in [minTranslationY, 0].
      setTranslationX(clamp(startTranslationX + ev.getRawX(), 0, maxTranslationX));
      setTranslationY(clamp(startTranslationY + ev.getRawY(), minTranslationY, 0));
      dragged = dragged || Math.abs(downX - ev.getRawX()) > touchSlop ||
          Math.abs(downY - ev.getRawY()) > touchSlop;
      return true;
    }

    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
      dragged = false;
      downX = ev.getRawX();
      downY = ev.getRawY();
      // Storing the translation minus the raw position lets each move compute the old translation
      // plus the finger's travel as start plus raw position.
      startTranslationX = getTranslationX() - ev.getRawX();
      startTranslationY = getTranslationY() - ev.getRawY();

      if (anchorView == null) {
        // Example: a parent 1080px wide, a container 200px wide and a ten dimen of 30px give 1080
        // - 200 - 60 = 820. Y is bounded the same way, but negative, so the view can only move
        // upward.
        maxTranslationX = ((View) getParent()).getWidth() - getWidth()
            - getResources().getDimensionPixelSize(R.dimen.ten) * 2;
        minTranslationY = -(((View) getParent()).getHeight() - getHeight()
            - getResources().getDimensionPixelSize(R.dimen.eight) * 2);
      } else {
        maxTranslationX = anchorView.getWidth() - getWidth()
            - getResources().getDimensionPixelSize(R.dimen.ten) * 2;
        minTranslationY = -(anchorView.getHeight() - getHeight()
            - getResources().getDimensionPixelSize(R.dimen.eight) * 2);
      }
      // When this returns false for a down, Android sends no later moves, so dragging needs a
      // child or this view to consume the down.
      return super.dispatchTouchEvent(ev);
    }

    if (ev.getAction() == MotionEvent.ACTION_UP) {
      // After a drag, children get a cancel copy and not the up, so a drag never ends as a click
      // on the gift box or the close button.
      if (dragged) {
        snapToEdge();
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
        return true;
      }
      return super.dispatchTouchEvent(ev);
    }

    if (ev.getAction() == MotionEvent.ACTION_CANCEL) {
      if (dragged) {
        snapToEdge();
      }
      return super.dispatchTouchEvent(ev);
    }

    // Other actions, such as a second pointer, are neither handled nor passed to children.
    return false;
  }

  private void snapToEdge() {
    // Only X snaps. With maxTranslationX 820, a release at 400 (800 < 820) goes to 0, and a
    // release at 410 goes to 820. Y stays where it was released.
    if (getTranslationX() * 2 < maxTranslationX) {
      animate()
          .translationX(0);
    } else {
      animate()
          .translationX(maxTranslationX);
    }
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    return handleTouch(ev);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    return super.onInterceptTouchEvent(ev);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    return super.onTouchEvent(event);
  }
}
