/*
 * WebView that acts as a nested scrolling child, letting an enclosing scrolling parent take part
 * in vertical drags. onTouchEvent drives the exchange: a press starts a vertical nested scroll,
 * and each move first offers the delta to the parent through dispatchNestedPreScroll. The WebView
 * then scrolls, and the leftover is reported through dispatchNestedScroll. Release or cancel stops
 * the nested scroll. The nested scrolling methods forward to a NestedScrollingChildHelper, which
 * tracks the parent.
 */
package com.elnetia.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.MotionEventCompat;

public class NestedWebView extends WebView implements NestedScrollingChild {
   private NestedScrollingChildHelper childHelper;
   /**
    * Y of the previous touch, corrected whenever the parent shifts the view, so each move's delta
    * is measured from where the finger was.
    */
   private int lastMotionY;
   /**
    * Total vertical shift applied by the parent during the current gesture. It is added to each
    * event's Y so the WebView sees positions consistent with the gesture start.
    */
   private int nestedYOffset;
   /**
    * Reused output arrays for the helper, where index 1 holds the vertical value.
    */
   private final int[] scrollOffset = new int[2];
   private final int[] scrollConsumed = new int[2];

   public NestedWebView(Context context, AttributeSet attrs) {
      this(context, attrs, 16842885);
   }

   public NestedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.childHelper = new NestedScrollingChildHelper(this);
      this.setNestedScrollingEnabled(true);
   }

   @Override
   public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
      return this.childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
   }

   @Override
   public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
      return this.childHelper.dispatchNestedPreFling(velocityX, velocityY);
   }

   @Override
   public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
      return this.childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
   }

   @Override
   public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
      return this.childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
   }

   @Override
   public boolean hasNestedScrollingParent() {
      return this.childHelper.hasNestedScrollingParent();
   }

   @Override
   public boolean isNestedScrollingEnabled() {
      return this.childHelper.isNestedScrollingEnabled();
   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
      // Works on a copy, so offsetting its location does not alter the caller's event. Every
      // branch recycles the copy before returning.
      MotionEvent motionEvent = MotionEvent.obtain(event);
      int action = MotionEventCompat.getActionMasked(motionEvent);
      // Masked action 0 is ACTION_DOWN, which begins a new gesture with no shift.
      if (action == 0) {
         this.nestedYOffset = 0;
      }

      int eventY = (int)motionEvent.getY();
      motionEvent.offsetLocation(0.0F, (float)this.nestedYOffset);
      if (action != 0) {
         if (action != 1) {
            if (action != 2) {
               if (action != 3) {
                  // Actions other than down, up, move and cancel, such as a second pointer, are
                  // not passed to the WebView and report unhandled.
                  motionEvent.recycle();
                  return false;
               }
            } else {
               // Positive when the finger moves up. For example, lastMotionY 500 and eventY 480
               // give deltaY 20. If the parent then consumes 15, deltaY drops to 5 for the later
               // nested scroll.
               int deltaY = this.lastMotionY - eventY;
               this.lastMotionY = eventY;
               if (this.dispatchNestedPreScroll(0, deltaY, this.scrollConsumed, this.scrollOffset)) {
                  deltaY -= this.scrollConsumed[1];
                  this.lastMotionY = eventY - this.scrollOffset[1];
                  motionEvent.offsetLocation(0.0F, (float)(-this.scrollOffset[1]));
                  this.nestedYOffset += this.scrollOffset[1];
               }

               // The WebView scrolls its page with the adjusted event between the two nested
               // dispatches.
               boolean handled = super.onTouchEvent(motionEvent);
               int[] offset = this.scrollOffset;
               // Reports the leftover deltaY as unconsumed so the parent may scroll by it. Any
               // resulting shift is folded into the event, nestedYOffset and lastMotionY.
               if (this.dispatchNestedScroll(0, offset[1], 0, deltaY, offset)) {
                  motionEvent.offsetLocation(0.0F, (float)this.scrollOffset[1]);
                  this.nestedYOffset += this.scrollOffset[1];
                  this.lastMotionY -= this.scrollOffset[1];
               }

               motionEvent.recycle();
               return handled;
            }
         }

         boolean handled = super.onTouchEvent(motionEvent);
         // Up (1) and cancel (3) both end the nested scroll after the WebView has handled the
         // event.
         this.stopNestedScroll();
         motionEvent.recycle();
         return handled;
      } else {
         boolean handled = super.onTouchEvent(motionEvent);
         this.lastMotionY = eventY;
         // Axis 2 is the vertical axis, so only vertical scrolling is shared with the parent.
         this.startNestedScroll(2);
         motionEvent.recycle();
         return handled;
      }
   }

   @Override
   public void setNestedScrollingEnabled(boolean enabled) {
      this.childHelper.setNestedScrollingEnabled(enabled);
   }

   @Override
   public boolean startNestedScroll(int axes) {
      return this.childHelper.startNestedScroll(axes);
   }

   @Override
   public void stopNestedScroll() {
      this.childHelper.stopNestedScroll();
   }
}
