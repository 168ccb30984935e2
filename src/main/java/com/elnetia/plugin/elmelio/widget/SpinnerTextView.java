/*
 * Shows text styled as a spinner whose background and end arrow depend on one checked flag. The up
 * background and white arrow show when checked, and the down background and green arrow show when
 * not.
 */
package com.elnetia.plugin.elmelio.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.elnetia.android.gp.R;

import app.res.DrawableLoader;

@SuppressLint("AppCompatCustomView")
public class SpinnerTextView extends TextView {
  private boolean selected;

  public SpinnerTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    applyStyle(context);
  }

  private void applyStyle(Context context) {
    // At construction the flag is false, so the down background and green arrow show until
    // setChecked(true).
    setBackgroundResource(selected ? R.drawable.spr_green_text_up_bg : R.drawable.spr_green_text_down_bg);
    setCompoundDrawablesWithIntrinsicBounds(
        null,
        null,
        DrawableLoader.getDrawable(context, selected ? R.drawable.spr_arrow_up_white_32_32dp : R.drawable.spr_arrow_down_jungle_green_32_32dp),
        null);
  }

  public boolean isChecked() {
    return selected;
  }

  public void setChecked(boolean checked) {
    selected = checked;
    setBackgroundResource(checked ? R.drawable.spr_green_text_up_bg : R.drawable.spr_green_text_down_bg);
    setCompoundDrawablesWithIntrinsicBounds(
        null,
        null,
        DrawableLoader.getDrawable(getContext(), selected ? R.drawable.spr_arrow_up_white_32_32dp : R.drawable.spr_arrow_down_jungle_green_32_32dp),
        null);
  }
}
