package com.elnetia.plugin.elmelio.jackpot;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnetia.android.gp.R;

import java.util.List;

/** The jackpot's round picker shown under the round spinner: the rounds in a grid; a tap outside the grid closes it. */
public class NumberPanel extends FrameLayout {

    public NumberPanel(Context context, NumberPanelAdapter.Listener listener, List<String> periods, String selected) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.p13_jackpot_number_panel, this, true);
        RecyclerView grid = findViewById(R.id.jackpot_number_grid);
        grid.setLayoutManager(new GridLayoutManager(context, 4));
        grid.setAdapter(new NumberPanelAdapter(periods, selected, listener));
        setOnClickListener(v -> listener.dismissPanel());
    }
}
