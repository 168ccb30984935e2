/*
 * Maps a numeric string or int to one of three shared circle drawables and sets it as a view's
 * background. The circles are built lazily on the first lookup and kept in a static cache, so
 * views of the same type share one drawable instance.
 */
package com.velravio.roulette.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.View;

import androidx.core.view.ViewCompat;

public class BallDrawable {
	/**
	 * Indexes 0 to 12 map to a cache slot. Index 0 uses slot 0, and the rest alternate between
	 * slots 1 and 2. Any other index throws.
	 */
	final static public int[] circleTypes = new int[]{ 0, 1, 2, 1, 2, 1, 2, 2, 1, 2, 1, 2, 1 };
	final static public ShapeDrawable[] circleCache = new ShapeDrawable[3];
	
	public static ShapeDrawable createCircle(Context context, int color) {
		ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
		shapeDrawable.setIntrinsicWidth(UiUtils.dp2Pix(context, 22));
		shapeDrawable.setIntrinsicHeight(UiUtils.dp2Pix(context, 22));
		shapeDrawable.getPaint().setColor(color);
		return shapeDrawable;
	}
	
	public static ShapeDrawable getCircle(Context context, int value) {
		int type = circleTypes[value];
		// Only slot 0 is checked because all three slots are filled together. The first caller's
		// context sets the 22dp size of every cached circle.
		if (circleCache[0] == null) {
			circleCache[0] = createCircle(context, Color.parseColor("#0d9737"));
			circleCache[1] = createCircle(context, Color.parseColor("#e41827"));
			circleCache[2] = createCircle(context, Color.BLACK);
		}
		return circleCache[type];
	}
	
	public static void setBg(View ballView, String value) {
		// A non-numeric string or a value outside 0 to 12 throws here. The exception is swallowed,
		// so the background stays unchanged.
		try {
			ViewCompat.setBackground(ballView, getCircle(ballView.getContext(), Integer.parseInt(value)));
		} catch (Exception e) {
		}
	}
}
