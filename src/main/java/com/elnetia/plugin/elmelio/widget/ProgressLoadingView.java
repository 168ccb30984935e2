/*
 * Holds a loading indicator, an error view and an empty-state text in one frame. It inflates them
 * once and tints the progress bar from a styled attribute. showLoading puts the frame in its
 * loading state by showing the indicator and hiding the other two.
 */
package com.elnetia.plugin.elmelio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elnetia.android.gp.R;
import com.elnetia.android.widget.ErrorView;

import styles.StyleableAttrs;

public class ProgressLoadingView extends FrameLayout {
  public ErrorView errorView;
  public TextView emptyText;
  public View progressContainer;

  public ProgressLoadingView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context, attrs);
  }

  public ProgressLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context, attrs);
  }

  private void initView(Context context, AttributeSet attrs) {
    View.inflate(context, R.layout.spr_pg_loading_view, this);
    errorView = (ErrorView) findViewById(R.id.error);
    emptyText = (TextView) findViewById(R.id.empty);
    progressContainer = findViewById(R.id.pg_container);
    ProgressBar progressBar = (ProgressBar) progressContainer.findViewById(R.id.progress_bar);

    // The theme attribute loadingViewStyle supplies the default style. If index 0 has no value,
    // the bar keeps its own colour; otherwise SRC_IN recolours the spinner and keeps its shape.
    TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.LOADING_VIEW, R.attr.loadingViewStyle, 0);
    if (a.hasValue(0)) {
      int tint = a.getColor(0, 0);
      progressBar.getIndeterminateDrawable().setColorFilter(tint, PorterDuff.Mode.SRC_IN);
    }
    a.recycle();
  }

  public void showLoading() {
    setVisibility(VISIBLE);
    progressContainer.setVisibility(VISIBLE);
    errorView.setVisibility(GONE);
    emptyText.setVisibility(GONE);
  }

  @Override
  public void setOnClickListener(OnClickListener l) {
    // Click listeners go only to the error view, so a caller's handler acts on taps of the error
    // state and the frame itself gets none.
    errorView.setOnClickListener(l);
  }
}
