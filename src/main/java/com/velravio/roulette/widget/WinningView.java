/*
 * Relative layout exposing a win label and its background image, both looked up by id once
 * inflation finishes. The getters return null before that, or if a view with that id is not found.
 */
package com.velravio.roulette.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velravio.sglibrary.R;

public class WinningView extends RelativeLayout {
	public ImageView winBackground;
	public TextView winView;
	
	public WinningView(Context context) {
		super(context);
	}
	
	public WinningView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public WinningView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	public TextView getWinView() {
		return winView;
	}
	
	public ImageView getWinViewBackground() { return winBackground; }
	
	/**
	 * The children exist only after inflation completes, so they cannot be looked up in the
	 * constructors.
	 */
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		winBackground = findViewById(R.id.win_bg);
		winView = findViewById(R.id.win);
	}
}
