/*
 * Spinner that tells a listener when its dropdown opens and when it closes. A click marks it
 * opened and fires onOpened. The close is reported when the spinner's window regains focus while
 * marked opened. The window focus listener is registered only while the view is attached.
 * dismissSpinner closes the spinner on demand and reports the dismissal first.
 */
package com.elnetia.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;

public class ListenableSpinner extends AppCompatSpinner implements ViewTreeObserver.OnWindowFocusChangeListener {
   /**
    * True from a click until a dismissal is reported.
    */
   private boolean opened = false;
   private ListenableSpinner.SpinnerEventsListener spinnerEventsListener;

   public ListenableSpinner(@NonNull Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public ListenableSpinner(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   /**
    * Clears opened before calling the listener, so onDismissed already sees isOpened return false.
    */
   private void notifyDismissed() {
      this.opened = false;
      ListenableSpinner.SpinnerEventsListener listener = this.spinnerEventsListener;
      if (listener != null) {
         listener.onDismissed(this);
      }

   }

   public void dismissSpinner() {
      this.notifyDismissed();
      // Detaching closes the popup if it is showing.
      if (this.isAttachedToWindow()) {
         super.onDetachedFromWindow();
      }

   }

   public boolean isOpened() {
      return this.opened;
   }

   @Override
   public void onAttachedToWindow() {
      super.onAttachedToWindow();
      // Added on attach and removed on detach, so the tree observer does not hold a detached
      // spinner.
      this.getViewTreeObserver().addOnWindowFocusChangeListener(this);
   }

   @Override
   public void onDetachedFromWindow() {
      this.getViewTreeObserver().removeOnWindowFocusChangeListener(this);
      super.onDetachedFromWindow();
   }

   @Override
   public void onWindowFocusChanged(boolean hasFocus) {
      super.onWindowFocusChanged(hasFocus);
      // Focus returning without an earlier click is ignored, so only an opened spinner reports
      // onDismissed.
      if (this.isOpened() && hasFocus) {
         this.notifyDismissed();
      }

   }

   @Override
   public boolean performClick() {
      // Set and reported before super.performClick shows the popup, so the listener runs first.
      this.opened = true;
      ListenableSpinner.SpinnerEventsListener listener = this.spinnerEventsListener;
      if (listener != null) {
         listener.onOpened(this);
      }

      return super.performClick();
   }

   public void setSpinnerEventsListener(ListenableSpinner.SpinnerEventsListener listener) {
      this.spinnerEventsListener = listener;
   }

   public interface SpinnerEventsListener {
      void onDismissed(Spinner spinner);

      void onOpened(Spinner spinner);
   }
}
