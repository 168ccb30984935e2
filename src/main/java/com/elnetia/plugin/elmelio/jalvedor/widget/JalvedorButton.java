/*
 * Inflates the bet slip button layout and routes its clicks to JalvedorManager2. It paints the
 * selection-count badge when built and again on each refresh, choosing the colours from
 * JalvedorSettings. Menu and back key events are also reported to the manager.
 */
package com.elnetia.plugin.elmelio.jalvedor.widget;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.elnetia.android.gp.R;

import app.jalvedor.JalvedorManager2;
import app.jalvedor.JalvedorSettings;

/**
 * Bet slip button whose badge shows the current selection count from JalvedorManager2.
 */
public class JalvedorButton extends FrameLayout {

	/**
	 * Static and overwritten by every constructed instance, so they hold the last button's values.
	 * They come from layout params, so they are pixel sizes or negative constants such as
	 * MATCH_PARENT, not measured sizes.
	 */
	public static int buttonWidth;
	public static int buttonHeight;

	private TextView countView;

	public JalvedorButton(Context context) {
		super(context);

		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.spr_jalvedor_button, this);

		View jalvedorBtnLayout = findViewById(R.id.jalvedor_btn_layout_id);

		jalvedorBtnLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				JalvedorManager2.getInstance().onJalvedorButtonClick();
			}
		});

		buttonWidth = jalvedorBtnLayout.getLayoutParams().width;
		buttonHeight = jalvedorBtnLayout.getLayoutParams().height;

		// Kept so that refresh can repaint the badge without looking it up again.
		countView = (TextView) findViewById(R.id.bs_btn);

		renderCount(countView);
	}

	/**
	 * One setting decides both the background and the text colour, so the yellow badge always
	 * pairs with absolute_type2 text and the red badge with absolute_type1. The count is read
	 * fresh from the manager on each call.
	 */
	private void renderCount(TextView countView) {
		boolean jalveDorHasOdds = JalvedorSettings.useYellowBadge();
		countView.setBackgroundResource(jalveDorHasOdds ? R.drawable.spr_bg_yellow_jalvedor_num : R.drawable.spr_bg_red_jalvedor_num);
		countView.setTextColor(jalveDorHasOdds ? ContextCompat.getColor(getContext(), R.color.absolute_type2) : ContextCompat.getColor(getContext(), R.color.absolute_type1));
		countView.setText(String.valueOf(JalvedorManager2.getInstance().getSelectionCount()));
	}

	/**
	 * The null check guards against the badge view being missing from the inflated layout.
	 */
	public void refresh() {
		if (countView != null) {
			renderCount(countView);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int keyCode = event.getKeyCode();
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
		case KeyEvent.KEYCODE_BACK:
			JalvedorManager2.getInstance().onBackOrMenuKey();
			break;
		}

		return super.dispatchKeyEvent(event);
	}

}
