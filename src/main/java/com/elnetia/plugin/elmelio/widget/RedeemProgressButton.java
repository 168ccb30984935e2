/*
 * Shows a button-like row that switches between a text label and a progress spinner. It keeps the
 * caller's click listener apart from the one attached to the view. Enabled state, loading state
 * and backgrounds decide when the listener is attached and which drawable shows.
 */
package com.elnetia.plugin.elmelio.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.elnetia.android.gp.R;

public class RedeemProgressButton extends LinearLayout {
  private TextView label;
  private boolean loading;
  private ProgressBar progressBar;
  /**
   * Kept so the listener can be detached while disabled or loading and attached again afterwards.
   */
  private OnClickListener clickListener;
  private String text;
  /**
   * 0 means unset, since no resource has id 0; setEnabled then falls back to the green or gray
   * drawable.
   */
  private int redeemPressedBackground;
  private int redeemBackground;

  public RedeemProgressButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflate(getContext(), R.layout.spr_redeem_progress_button, this);

    setClickable(false);
    setGravity(Gravity.CENTER_VERTICAL);

    label = (TextView) findViewById(com.appsflyer.R.id.text);
    label.setTextColor(ContextCompat.getColor(getContext(), R.color.text_type1_secondary));
    setBackgroundResource(R.drawable.spr_bg_gray);
    progressBar = (ProgressBar) findViewById(R.id.progress);
  }

  public boolean isLoading() {
    return loading;
  }

  @Override
  public void setEnabled(boolean enabled) {
    if (enabled) {
      setActivated(false);
      label.setTextColor(ContextCompat.getColor(getContext(), R.color.brand_tertiary));
      if (redeemPressedBackground != 0) {
        setBackgroundResource(redeemPressedBackground);
      } else {
        setBackgroundResource(R.drawable.spr_green_btn_bg);
      }

      // While loading, the listener stays detached; setLoading(false) attaches it again.
      if (!loading) {
        super.setOnClickListener(clickListener);
      }
    } else {
      label.setTextColor(ContextCompat.getColor(getContext(), R.color.text_disable_type1_primary));
      if (redeemBackground != 0) {
        setBackgroundResource(redeemBackground);
      } else {
        setBackgroundResource(R.drawable.spr_bg_gray);
      }

      super.setOnClickListener(null);
      setClickable(false);
      setActivated(true);
    }
    super.setEnabled(enabled);
  }

  public void setLoading(boolean loading) {
    // Setting the same state twice does nothing, so the listener and views are not toggled again.
    if (this.loading == loading) {
      return;
    }
    this.loading = loading;
    if (loading) {
      progressBar.setVisibility(VISIBLE);
      label.setVisibility(GONE);
      super.setOnClickListener(null);
      setClickable(false);
      setActivated(true);
    } else {
      setActivated(false);
      progressBar.setVisibility(GONE);
      // The label is restored from the stored text, so text set during loading shows now.
      label.setText(text);
      label.setVisibility(VISIBLE);
      super.setOnClickListener(clickListener);
    }
  }

  @Override
  public void setOnClickListener(OnClickListener l) {
    super.setOnClickListener(l);
    clickListener = l;
  }

  public void setProgressBarColor(int rgb){
    progressBar.getIndeterminateDrawable().setColorFilter(rgb, PorterDuff.Mode.SRC_IN);
  }

  public void setRedeemBackgroundResource(int resid) {
    // Applied at once and also remembered as the background that setEnabled(false) uses.
    setBackgroundResource(resid);
    redeemBackground = resid;
  }

  public void setRedeemPressedBackgroundResource(int resid) {
    // Only remembered here; it shows at the next setEnabled(true).
    redeemPressedBackground = resid;
  }

  public void setText(String text) {
    this.text = text;
    if (!loading) {
      label.setText(text);
    }
  }

  public void setText(int resId) {
    setText(getResources().getString(resId));
  }
}
