/*
 * Constraint layout that, before each measure pass, sizes the child with id pan to fit below a
 * 450dp top region. It then splits the leftover height around the chips child. Both children are
 * looked up on the first measure with a non-zero size.
 */
package com.velravio.roulette.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velravio.roulette.util.UiUtils;
import com.velravio.sglibrary.R;

public class RConstraintLayout extends ConstraintLayout {
	
	public View panView;
	public View chipsView;
	
	public RConstraintLayout(Context context) {
		super(context);
	}
	
	public RConstraintLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		if (width > 0 && height > 0) {
			// The lookup repeats on later measures only while pan has not been found.
			if (panView == null) {
				panView = findViewById(R.id.pan);
				chipsView = findViewById(R.id.chips);
			}
			if (panView != null && chipsView != null) {
				ViewGroup.MarginLayoutParams layoutParams = (LayoutParams) panView.getLayoutParams();
				// The target pan height is half the width minus a dimension. With width 1080 and a
				// dimension of 30, it is 510.
				layoutParams.height = width / 2 - getResources().getDimensionPixelSize(R.dimen.sg_rut_three);
				
				int top = UiUtils.dp2Pix(getContext(), 450);
				// If the space below the top region is smaller than the target, the pan shrinks to
				// that space and gets a negative top padding equal to the overflow. With height
				// 1800 and top 1350, the available space is 450, so the padding is -60 and the
				// height 450.
				if ((height - top) < layoutParams.height){
					panView.setPadding(0, (height - top) - layoutParams.height, 0, 0);
					layoutParams.height = height - top;
				}
				else{
					panView.setPadding(0, 0, 0, 0);
					// Whatever remains after the pan and 70dp is shared as 30% above chips and 70%
					// below. A leftover of 200 gives margin 100, which becomes top 60 and bottom
					// 140.
					int margin = (height - top - layoutParams.height - UiUtils.dp2Pix(getContext(), 70)) / 2;
					if (margin > 0) {
						((LayoutParams) chipsView.getLayoutParams()).topMargin = margin * 6 / 10;
						((LayoutParams) chipsView.getLayoutParams()).bottomMargin = margin * 14 / 10;
					} else {
						((LayoutParams) chipsView.getLayoutParams()).topMargin = 0;
						((LayoutParams) chipsView.getLayoutParams()).bottomMargin = 0;
					}
				}
			}
		}
		// Layout params are changed before super so this same pass measures with them.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
