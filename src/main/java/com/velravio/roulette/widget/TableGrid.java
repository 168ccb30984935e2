/*
 * Betting cell that inflates its own layout and tracks the accumulated stake plus the last five
 * chips placed on it. It shows them as stacked chip images and a stake label. Callers add chips
 * with add, and can pass finish false to defer redrawing until a final refreshChipView. clear
 * resets both the chips and the stake. Pressing the cell shows an overlay created lazily, and the
 * pressed state is passed to each grid in companyGrids.
 */
package com.velravio.roulette.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velravio.commons.tw_commons.NumberFormatter;
import com.velravio.sglibrary.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class TableGrid extends FrameLayout {
	/**
	 * Chip indexes given to add select from these drawables, so they must be 0 to 4.
	 */
	final static public int[] chipDrawables = new int[]{ R.drawable.sg_rut_c1, R.drawable.sg_rut_c2, R.drawable.sg_rut_c3, R.drawable.sg_rut_c4, R.drawable.sg_rut_c5 };
	
	
	/**
	 * Chip indexes ordered oldest first. add keeps the list at no more than five entries.
	 */
	final public List<Integer> recentChips = new ArrayList<>(5);
	
	public TextView stakeView;
	public ImageView[] chips = new ImageView[5];
	public long stake;
	public View pressLayer;
	public int pressRes;
	final public List<TableGrid> companyGrids;
	public TextView betView;
	
	public TableGrid(Context context) {
		super(context);
		inflate(getContext(), R.layout.sg_rut_grid, this);
		betView = findViewById(R.id.bet);
		stakeView = findViewById(R.id.stake);
		chips[0] = findViewById(R.id.c1);
		chips[1] = findViewById(R.id.c2);
		chips[2] = findViewById(R.id.c3);
		chips[3] = findViewById(R.id.c4);
		chips[4] = findViewById(R.id.c5);
		pressRes = R.drawable.sg_rut_press;
		companyGrids = new LinkedList<>();
	}
	
	public TableGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(getContext(), R.layout.sg_rut_grid, this);
		betView = findViewById(R.id.bet);
		stakeView = findViewById(R.id.stake);
		chips[0] = findViewById(R.id.c1);
		chips[1] = findViewById(R.id.c2);
		chips[2] = findViewById(R.id.c3);
		chips[3] = findViewById(R.id.c4);
		chips[4] = findViewById(R.id.c5);
		pressRes = R.drawable.sg_rut_press;
		companyGrids = new LinkedList<>();
	}
	
	public void add(int chipIdx, long fee) {
		add(chipIdx, fee, true);
	}
	
	public void clear() {
		stake = 0;
		recentChips.clear();
		refreshChipView();
	}
	
	public void refreshChipView() {
		// Walks from newest to oldest, so chips[0] shows the newest chip and empty slots are
		// hidden. With two chips, slots 2 to 4 are invisible.
		int idx = recentChips.size() - 1;
		for (int i = 0; i < 5; i++) {
			if (idx >= 0) {
				chips[i].setVisibility(VISIBLE);
				chips[i].setImageResource(chipDrawables[recentChips.get(idx)]);
			} else {
				chips[i].setVisibility(INVISIBLE);
			}
			idx--;
		}
		// The label is hidden whenever the stake is zero or negative.
		if (stake > 0) {
			stakeView.setVisibility(VISIBLE);
			stakeView.setText(NumberFormatter.long2NormalString(stake));
		} else {
			stakeView.setVisibility(INVISIBLE);
		}
	}
	
	@Override
	public void setPressed(boolean pressed) {
		super.setPressed(pressed);
		// The overlay is sized from the measured size at the first press and added last, so it
		// draws above the other children.
		if (pressed && pressLayer == null) {
			pressLayer = new View(getContext());
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(getMeasuredWidth(), getMeasuredHeight());
			pressLayer.setLayoutParams(layoutParams);
			pressLayer.setBackgroundResource(pressRes);
			addView(pressLayer);
		}
		if (pressLayer != null) {
			if (pressed) {
				pressLayer.setVisibility(VISIBLE);
			} else {
				pressLayer.setVisibility(INVISIBLE);
			}
		}
		// Linked grids receive the same pressed state, so they highlight together with this cell.
		if (companyGrids.size() > 0) {
			for (TableGrid grid : companyGrids) {
				grid.setPressed(pressed);
			}
		}
	}
	
	/**
	 * The oldest chip is dropped once five are held, but stake still sums every fee, including the
	 * fees of dropped chips. Passing finish false skips the redraw so several adds can be batched.
	 */
	public void add(int chipIdx, long fee, boolean finish) {
		if (recentChips.size() >= 5) {
			recentChips.remove(0);
		}
		recentChips.add(chipIdx);
		stake += fee;
		if (finish) {
			refreshChipView();
		}
	}
}
