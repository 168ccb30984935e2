/*
 * A Scroller whose startScroll calls use a configured duration, 800 ms until setDuration changes
 * it, ignoring any duration the caller passes.
 */
package app.ui.scroll;

import android.content.Context;
import android.widget.Scroller;

public class FixedDurationScroller extends Scroller {

	private int duration;

	public FixedDurationScroller(Context context) {
		super(context);
		duration = 800;
	}

	/**
	 * Affects only scrolls started after the call.
	 */
	public void setDuration(int duration) {
		this.duration = duration;
	}

	// The requested duration is ignored in favour of the configured one.
	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		super.startScroll(startX, startY, dx, dy, this.duration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		// Uses the configured duration instead of the Scroller default.
		super.startScroll(startX, startY, dx, dy, duration);
	}
}
