package com.elnetia.plugin.elmelio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class WrapGridView extends GridView {

  public WrapGridView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public WrapGridView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * The size is shifted right by 2 because MeasureSpec keeps the mode in the top two bits, so the
   * size must fit in the lower 30.
   */
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // set a very large height to wrap the GridView with its column length
    super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
  }
}
