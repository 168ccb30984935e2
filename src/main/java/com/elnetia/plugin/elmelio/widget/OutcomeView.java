/*
 * Shows one outcome as a row of two OutcomeButtons whose container background reflects its checked
 * and enabled state. Each constructor inflates the layout, gives both buttons equal weight, sets
 * side-by-side gravity and padding, and then waits for the first draw. If the left text needs more
 * than two lines at that point, switchToVertical stacks the buttons and notifies the public
 * listener. The checked state can be set directly, or read from a BetSelection2 tag through
 * JalvedorSettings. Each state change ends in updateBackground, which picks one of three
 * replaceable drawables. The listener is dropped when the view leaves the window.
 */
package com.elnetia.plugin.elmelio.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;

import com.elnetia.android.gp.R;

import app.ui.util.ViewUtils;

import app.jalvedor.BetSelection2;

import app.jalvedor.JalvedorSettings;

public class OutcomeView extends LinearLayout {
  public final OutcomeButton leftButton;
  public final OutcomeButton rightButton;
  /**
   * Writing this field directly leaves the buttons and the background unchanged; setChecked keeps
   * all three in step.
   */
  public boolean checked;

  /**
   * Defaults for the disabled, checked and normal states; setBackgrounds replaces them and
   * updateBackground chooses among them.
   */
  private int disabledBackground = R.drawable.spr_outcomeview_disable_bg;
  private int checkedBackground = R.drawable.spr_outcomeview_checked_bg;
  private int normalBackground = R.drawable.spr_outcomeview_normal_bg;

  public OutcomeView(Context context) {
    super(context);
    LayoutInflater.from(getContext()).inflate(R.layout.spr_outcome_view, this);

    leftButton = (OutcomeButton) findViewById(R.id.btn1);
    rightButton = (OutcomeButton) findViewById(R.id.btn2);

    // Weight 1 on both buttons makes them split the row's width equally in the horizontal layout.
    LayoutParams layoutParams = (LayoutParams) leftButton.getLayoutParams();
    layoutParams.weight = 1;
    leftButton.setLayoutParams(layoutParams);

    layoutParams = (LayoutParams) rightButton.getLayoutParams();
    layoutParams.weight = 1;
    rightButton.setLayoutParams(layoutParams);

    updateBackground();
    setClickable(true);
    setFocusable(true);

    initLayout();
    observeLineCount();
  }

  /**
   * Repeats the one-argument constructor's setup step for step, so a change to one belongs in the
   * other too.
   */
  public OutcomeView(Context context, AttributeSet attrs) {
    super(context, attrs);
    LayoutInflater.from(getContext()).inflate(R.layout.spr_outcome_view, this);

    leftButton = (OutcomeButton) findViewById(R.id.btn1);
    rightButton = (OutcomeButton) findViewById(R.id.btn2);

    LayoutParams layoutParams = (LayoutParams) leftButton.getLayoutParams();
    layoutParams.weight = 1;
    leftButton.setLayoutParams(layoutParams);

    layoutParams = (LayoutParams) rightButton.getLayoutParams();
    layoutParams.weight = 1;
    rightButton.setLayoutParams(layoutParams);

    updateBackground();
    setClickable(true);
    setFocusable(true);

    initLayout();
    observeLineCount();
  }

  private void observeLineCount() {
    // Switches to a vertical layout once the left text needs more than two lines.
    leftButton.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
      @Override
      public boolean onPreDraw() {
        // The listener removes itself on its first call, so the line count is checked once, after
        // the first layout, when getLineCount is meaningful; later text changes are not
        // re-checked. Returning true lets this frame draw.
        leftButton.getViewTreeObserver().removeOnPreDrawListener(this);

        if (leftButton.getLineCount() > 2) {
          switchToVertical();
        }

        return true;
      }
    });
  }

  private void updateBackground() {
    // Disabled wins over checked: a checked but disabled view shows the disabled drawable.
    if (isEnabled()) {
      setBackgroundResource(checked ? checkedBackground : normalBackground);
    } else {
      setBackgroundResource(disabledBackground);
    }
  }

  private void initLayout() {
    // Each button gets 10dp on its outer edge and 4dp toward the other button, with 9dp above and
    // below; setRightPadding receives the same values mirrored.
    int paddingV = ViewUtils.dpToPx(getContext(), 9);
    int paddingH1 = ViewUtils.dpToPx(getContext(), 10);
    int paddingH2 = ViewUtils.dpToPx(getContext(), 4);

    leftButton.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    rightButton.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
    LayoutParams lp1 = (LayoutParams) leftButton.getLayoutParams();
    LayoutParams lp2 = (LayoutParams) rightButton.getLayoutParams();
    lp1.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
    leftButton.setLayoutParams(lp1);
    lp2.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
    rightButton.setLayoutParams(lp2);
    setLeftPadding(paddingH1, paddingV, paddingH2, paddingV);
    setRightPadding(paddingH2, paddingV, paddingH1, paddingV);
  }

  public void resetButtons() {
    leftButton.reset();
    rightButton.reset();
  }

  public void resetRightButton() {
    rightButton.clear();
    updateBackground();
  }

  public boolean isChecked() {
    return checked;
  }

  /**
   * Does nothing unless the tag is a BetSelection. The checked state is then taken from whether
   * the jalvedor holds that event, market and outcome.
   */
  public void syncCheckedFromTag() {
    if (getTag() instanceof BetSelection2) {
      BetSelection2 selection = (BetSelection2) getTag();
      setChecked(JalvedorSettings.isSelected(selection.event, selection.market, selection.outcome));
    }
  }

  // 设置选中状态框的背景
  public void setBackgrounds(@DrawableRes int normalBackground, @DrawableRes int checkedBackground, @DrawableRes int disabledBackground) {
    // The new drawables take effect at once, and every later state change picks from them.
    this.normalBackground = normalBackground;
    this.checkedBackground = checkedBackground;
    this.disabledBackground = disabledBackground;
    updateBackground();
  }

  public void setLeftPadding(int left, int top, int right, int bottom) {
    leftButton.setPadding(left, top, right, bottom);
  }

  public void setRightPadding(int left, int top, int right, int bottom) {
    rightButton.setPadding(left, top, right, bottom);
  }

  // 设置文本颜色
  public void setButtonTextColor(OutcomeButton button, ColorStateList t) {
    button.setTextColor(t);
  }

  // 设置按钮文本大小
  public void setButtonTextSizes(float size1, float size2) {
    leftButton.setTextSize(size1);
    rightButton.setTextSize(size2);
  }

  public void switchToVertical() {
    // This guard makes repeat calls do nothing, so the listener fires at most once per switch from
    // horizontal.
    if (getOrientation() == LinearLayout.VERTICAL) {
      return;
    }

    int paddingV = ViewUtils.dpToPx(getContext(), 9);
    int paddingH = ViewUtils.dpToPx(getContext(), 10);

    // Stacked form: the left text sits at the top and the right text at the bottom left. The right
    // button's top padding is 0, so the two lines sit close together.
    setOrientation(LinearLayout.VERTICAL);
    leftButton.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    rightButton.setGravity(Gravity.LEFT | Gravity.BOTTOM);
    LayoutParams lp1 = (LayoutParams) leftButton.getLayoutParams();
    LayoutParams lp2 = (LayoutParams) rightButton.getLayoutParams();
    lp1.gravity = Gravity.TOP | Gravity.LEFT;
    leftButton.setLayoutParams(lp1);
    lp2.gravity = Gravity.LEFT | Gravity.BOTTOM;
    rightButton.setLayoutParams(lp2);
    setLeftPadding(paddingH, paddingV, paddingH, paddingV);
    setRightPadding(paddingH, 0, paddingH, paddingV);

    // onDetachedFromWindow nulls the listener, so a switch after detach notifies no one.
    if (listener != null) {
      listener.onChanged();
    }
  }

  public void refreshRightButton() {
    rightButton.refresh();
    updateBackground();
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    listener = null;
  }

  public void setAlignment(Layout.Alignment aligment) {
    // ALIGN_CENTER swaps the gravities so the two texts meet in the middle. ALIGN_OPPOSITE or null
    // leaves the gravity as it was.
    if (Layout.Alignment.ALIGN_NORMAL == aligment) {
      leftButton.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
      rightButton.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
    } else if (Layout.Alignment.ALIGN_CENTER == aligment) {
      leftButton.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
      rightButton.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    }
  }

  public void setChecked(boolean checked) {
    leftButton.setChecked(checked);
    rightButton.setChecked(checked);
    this.checked = checked;
    updateBackground();
  }

  @Override
  public void setEnabled(boolean enabled) {
    // super runs first because updateBackground reads this container's isEnabled().
    super.setEnabled(enabled);
    leftButton.setEnabled(enabled);
    rightButton.setEnabled(enabled);

    updateBackground();
  }

  public void setMinHeight(int minHeight) {
    leftButton.setMinHeight(minHeight);
    rightButton.setMinHeight(minHeight);
  }

  @Override
  public void setMinimumHeight(int height) {
    // The height argument is ignored and super is not called. Both buttons' minimum heights go to
    // 0, and the container's own minimum height is unchanged.
    leftButton.setMinimumHeight(0);
    rightButton.setMinimumHeight(0);
  }

  public void setTextColor(ColorStateList color) {
    leftButton.setTextColor(color);
    rightButton.setTextColor(color);
  }

  // 设置按钮文本大小
  public void setTextSize(float size) {
    // TextView.setTextSize(float) takes sp, so 14 here means 14sp on both buttons.
    leftButton.setTextSize(size);
    rightButton.setTextSize(size);
  }

  public interface OnChangeListener {
    void onChanged();
  }

  /**
   * Only switchToVertical fires this listener, and it is cleared on detach.
   */
  public OnChangeListener listener;
}
