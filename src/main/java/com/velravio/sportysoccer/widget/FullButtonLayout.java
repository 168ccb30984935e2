/*
 * A text-only variant of the button layout. After inflation it finds its text view and builds a
 * wrapper listener. setOnClickListener stores the caller's listener and registers the wrapper,
 * which runs that listener and then plays the button sound if one is configured.
 */
package com.velravio.sportysoccer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velravio.sglibrary.R;
import com.velravio.sportysoccer.sound.SoundEffect;
import com.velravio.sportysoccer.utill.GameConfigs;

public class FullButtonLayout extends RelativeLayout {

  public TextView textView;
  public NoMultiClickListener noMultiClickListener;
  public OnClickListener clickListener;

  public FullButtonLayout(Context context) {
    super(context);
  }

  public FullButtonLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public FullButtonLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void onFinishInflate() {
    super.onFinishInflate();
    this.textView = findViewById(R.id.ss_full_button_text);
    noMultiClickListener = new NoMultiClickListener() {
      @Override
      public void onNoMultiClick(View v) {
        if (clickListener != null) {
          clickListener.onClick(v);
        }
        SoundEffect soundEffect = GameConfigs.getInstance().getSoundEffect();
        if (soundEffect != null) {
          soundEffect.playButtonPressed();
        }
      }
    };
  }

  @Override
  public void setOnClickListener(OnClickListener l) {
    this.clickListener = l;
    // Registers the wrapper made in onFinishInflate, so this must be called after inflation;
    // called earlier, it sets a null listener.
    super.setOnClickListener(noMultiClickListener);
  }

  /**
   * Returns this so calls can be chained.
   */
  public FullButtonLayout init(CharSequence text) {
    this.textView.setText(text);
    return this;
  }

  public void setText(CharSequence text) {
    this.textView.setText(text);
  }
}
