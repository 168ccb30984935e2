/*
 * Text view that shows a prefix plus a formatted number. After the first value, it animates a
 * count from the previous value to the new one over 1.5 seconds.
 */
package com.velravio.roulette.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.velravio.commons.tw_commons.NumberFormatter;

public class NumberView extends AppCompatTextView {
	/**
	 * Sentinel meaning no number has been shown yet, so the first setNumber call sets the text
	 * directly without animating.
	 */
	public long lastValue = -18493478;
	
	private ValueAnimator countAnimator;
	
	public NumberView(Context context) {
		super(context);
	}
	
	public NumberView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setNumber(String prefix, long value) {
		if (lastValue == -18493478) {
			setText(prefix + NumberFormatter.long2String(value));
			lastValue = value;
			return;
		}
		
		// Cancelling a ValueAnimator also fires onAnimationEnd. That moves lastValue to the
		// interrupted target before the new delta is computed.
		if (countAnimator != null) {
			countAnimator.cancel();
		}
		final long delta = value - lastValue;
		ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
		countAnimator = animator;
		animator.setDuration(1500);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float percent = (Float) animation.getAnimatedValue();
				// lastValue stays fixed until the end, so the text interpolates from a stable
				// start. For example, from 100 to 300 at percent 0.5 it shows 200.
				setText(prefix + NumberFormatter.long2String((long) (delta * percent) + lastValue ));
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				lastValue = value;
			}
		});
		animator.start();
	}
}
