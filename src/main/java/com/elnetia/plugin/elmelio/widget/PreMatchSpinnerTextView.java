/*
 * Shows a text label with a tinted up or down arrow at its end, for an expanded or collapsed
 * state. The arrow is up and brand-coloured when expanded, and down and muted when collapsed. A
 * state change can apply at once or after a delay.
 */
package com.elnetia.plugin.elmelio.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.core.content.ContextCompat;

import app.util.DrawableTint;

import com.elnetia.android.gp.R;

public class PreMatchSpinnerTextView extends AppCompatTextView {
  private int normalColor;
  private int activeColor;
  protected boolean expanded;
  private Runnable pendingRunnable;

  public PreMatchSpinnerTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    applyStyle(context);
  }

  private void applyStyle(Context context) {
    setTextColor(ContextCompat.getColor(context, R.color.text_type1_tertiary));
    normalColor = ContextCompat.getColor(context, R.color.text_disable_type1_primary);
    activeColor = ContextCompat.getColor(context, R.color.brand_secondary);
    setCompoundDrawablesWithIntrinsicBounds(null, null,
        DrawableTint.tintResource(context,
            expanded ? R.drawable.ic_arrow_up : R.drawable.ic_arrow_down,
            expanded ? activeColor : normalColor),
        null);
  }

  private void setExpandedState(boolean expanded) {
    this.expanded = expanded;
  }

  public boolean isExpanded() {
    return expanded;
  }

  public void setExpandedDelayed(boolean expanded, int delayMillis) {
    if (pendingRunnable != null) {
      removeCallbacks(pendingRunnable);
    }

    // With a delay of 0 the flag changes now. Otherwise it is posted, and any pending change is
    // cancelled first, so the last call wins.
    if (delayMillis == 0) {
      this.expanded = expanded;
    } else {
      postDelayed(pendingRunnable = () -> setExpandedState(expanded), delayMillis);
    }

    // The arrow updates at once even when the flag is delayed. During the delay, isExpanded and
    // toggleExpanded still see the old value.
    setCompoundDrawablesWithIntrinsicBounds(null, null,
        DrawableTint.tintResource(getContext(),
            expanded ? R.drawable.ic_arrow_up : R.drawable.ic_arrow_down,
            expanded ? activeColor : normalColor),
        null);
  }

  public void toggleExpanded() {
    setExpanded(!expanded);
  }

  public void setExpanded(boolean expanded) {
    setExpandedDelayed(expanded, 0);
  }
}
