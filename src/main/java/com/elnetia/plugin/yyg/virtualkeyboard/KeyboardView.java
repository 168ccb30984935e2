/*
 * Builds a 13-key numeric keypad as a RecyclerView grid and toggles its own visibility to show or
 * hide it. The label list from initData is both the adapter's data and what getDatas hands out, so
 * positions mean the same thing everywhere. Key clicks are forwarded to whatever listener
 * setOnKeyBoardClickListener installs on the adapter.
 */
package com.elnetia.plugin.yyg.virtualkeyboard;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnetia.android.gp.R;

import java.util.ArrayList;
import java.util.List;

import com.velravio.commons.tw_commons.decoration.Divider;
import com.velravio.commons.tw_commons.decoration.DividerBuilder;
import com.velravio.commons.tw_commons.decoration.BaseDividerItemDecoration;
import logging.Logger;

public class KeyboardView extends RelativeLayout {

	private List<String> datas;
	private RecyclerView recyclerView;
	private KeyboardAdapter adapter;
	private Context context;

	public KeyboardView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public KeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context, attrs, defStyleAttr);
	}

	private void initView(Context context, AttributeSet attrs,
			int defStyle) {
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.yyg_layout_key_board, this);
		recyclerView = findViewById(R.id.recycler_view);
		// Labels must exist before initRecycler hands them to the adapter.
		initData();
		initRecycler();
	}

	private void initData() {
		datas = new ArrayList<>();
		// Produces 1 to 5, an empty slot for the delete icon, clear, 6 to 9, 0 and Done; e.g. i =
		// 7 gives String.valueOf(6).
		for (int i = 0; i < 13; i++) {
			if (i < 5) {
				datas.add(String.valueOf(i + 1));
			} else if (i == 5) {
				datas.add("");
			} else if (i == 6) {
				datas.add("clear");
			} else if (i < 11) {
				datas.add(String.valueOf(i - 1));
			} else if (i == 11) {
				datas.add(String.valueOf(0));
			} else {
				datas.add("Done");
			}
		}
	}

	private void initRecycler() {
		// With 7 spans, row one holds positions 0 to 6 and row two holds 7 to 11 plus Done at span
		// width 2, filling 5 + 2 = 7.
		GridLayoutManager manager = new GridLayoutManager(getContext(), 7);
		manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

			@Override
			public int getSpanSize(int position) {
				if (position == 12) {
					return 2;
				}
				return 1;
			}
		});
		recyclerView.setLayoutManager(manager);
		adapter = new KeyboardAdapter(getContext(), datas);
		recyclerView.setAdapter(adapter);
		recyclerView.addItemDecoration(new KeyDividerDecoration(context));
	}

	private class KeyDividerDecoration extends BaseDividerItemDecoration {

		@Override
		public Divider getDivider(int position) {
			// Positions 6 and 12 end their rows, so they get only a bottom line and no right edge.
			if (position == 6 || position == 12) {
				return new DividerBuilder().setBottomSideLine(true, Color.parseColor("#26eaecef"), 1, 0, 0).create();
			} else {
				return new DividerBuilder()
						.setRightSideLine(true, Color.parseColor("#26eaecef"), 1, 0, 0)
						.setBottomSideLine(true, Color.parseColor("#26eaecef"), 1, 0, 0)
						.create();
			}
		}

		private KeyDividerDecoration(Context context) {
			super(context);
		}
	}

	public void hide() {
		// Hiding only when visible avoids repeating the GONE change and its log line.
		if (isShowing()) {
			this.setVisibility(View.GONE);
			Logger.tag("****").debug("Gone");
		}
	}

	public boolean isShowing() {
		return this.getVisibility() == View.VISIBLE;
	}

	public void show() {
		this.setVisibility(View.VISIBLE);
	}

	public List<String> getDatas() {
		return datas;
	}

	public void setOnKeyBoardClickListener(KeyboardAdapter.OnKeyClickListener listener) {
		adapter.setOnKeyClickListener(listener);
	}
}
