/*
 * Adds open and close callbacks to a spinner. performClick sets clicked and reports onOpened
 * before the popup opens. Regaining window focus while clicked is then treated as the popup
 * closing: it reports onClosed and clears the flag, so each opening yields one close. The focus
 * listener is registered only while the view is attached.
 */
package com.elnetia.plugin.elmelio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * This Spinner is the same as {@link Spinner} except that it supports listening for {@link SpinnerEventsListener#onOpened} and {@link SpinnerEventsListener#onClosed}
 * (similar to {@link android.widget.AutoCompleteTextView#setOnDismissListener})
 */
public class ListenableSpinner extends AppCompatSpinner implements ViewTreeObserver.OnWindowFocusChangeListener {

    private boolean clicked = false;
    private SpinnerEventsListener spinnerEventsListener;

    public ListenableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListenableSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isClicked() {
        return clicked;
    }

    public void dismiss() {
        // Clearing the flag first means later focus gains report nothing until the next click.
        clicked = false;
        if (spinnerEventsListener != null) {
            spinnerEventsListener.onClosed(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnWindowFocusChangeListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the listener on detach stops the observer from calling this view after it
        // leaves the window.
        getViewTreeObserver().removeOnWindowFocusChangeListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onWindowFocusChanged(boolean focus) {
        if (isClicked() && focus) {
            dismiss();
        }
    }

    @Override
    public boolean performClick() {
        clicked = true;
        if (spinnerEventsListener != null) {
            spinnerEventsListener.onOpened(this);
        }
        // The listener hears onOpened before super shows the popup.
        return super.performClick();
    }

    public void setSpinnerEventsListener(SpinnerEventsListener spinnerEventsListener) {
        this.spinnerEventsListener = spinnerEventsListener;
    }

    public interface SpinnerEventsListener {
        void onOpened(Spinner spinner);
        void onClosed(Spinner spinner);
    }
}
