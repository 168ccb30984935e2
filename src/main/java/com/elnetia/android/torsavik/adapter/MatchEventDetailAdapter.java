package com.elnetia.android.torsavik.adapter;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import kotlin.Pair;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.elnetia.android.torsavik.widget.InteractiveMarketPanel;

import app.torsavik.ticket.DimenRes;

import jalvedor.EventDetail;
import jalvedor.OutcomeData;
import torsavik.ticket.EventOutcome;
import torsavik.ticket.MarketPanelData;

/**
 * The match page's market panels: each panel's title (a tap folds or unfolds it) and its markets'
 * outcomes, three to a row, picked ones selected; an outcome that cannot join the bet builder's
 * picks, or is closed, is disabled. A tap picks the outcome or takes it out through the panel's
 * listener. A slider market's panel picks the outcome of the range its slider is set to, which the
 * adapter keeps across rebuilds.
 */
public class MatchEventDetailAdapter extends BaseQuickAdapter<MarketPanelData, BaseViewHolder>
        implements InteractiveMarketPanel.MarketDelegate {
    private ToggleListener collapseListener;
    private final Map<String, Pair<Integer, Integer>> ranges = new HashMap<>();

    public MatchEventDetailAdapter() {
        super(null);
    }

    public void setMatchEventDetailCollapseListener(ToggleListener listener) {
        collapseListener = listener;
    }

    /** Folds or unfolds the panel of the key. */
    public void setCollapsed(boolean collapsed, String key) {
        for (MarketPanelData panel : getData()) {
            if (panel.getKey().equals(key)) {
                panel.setCollapsed(collapsed);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        LinearLayout panel = new LinearLayout(parent.getContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return createBaseViewHolder(panel);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MarketPanelData item) {
        LinearLayout panel = (LinearLayout) helper.itemView;
        panel.removeAllViews();
        TextView title = new TextView(panel.getContext());
        title.setText(item.market.title);
        title.setOnClickListener(v -> {
            if (collapseListener != null) {
                collapseListener.onToggled(!item.isCollapsed(), item.getKey());
            }
        });
        panel.addView(title);
        if (item.isCollapsed()) {
            return;
        }
        if (item.type == 3) {
            InteractiveMarketPanel slider = new InteractiveMarketPanel(panel.getContext());
            panel.addView(slider);
            slider.setMarketData(item, item.listener, this);
            return;
        }
        // A combo panel holds its type's markets; any other panel its one market.
        List<EventDetail> markets = item.type == 1 ? item.getOutcomes() : Collections.singletonList(item.market);
        for (EventDetail market : markets) {
            if (item.type == 1 && market.subTitle != null) {
                TextView subTitle = new TextView(panel.getContext());
                subTitle.setText(market.subTitle);
                panel.addView(subTitle);
            }
            LinearLayout row = null;
            List<OutcomeData> outcomes = new ArrayList<>(market.outcomes.values());
            for (int i = 0; i < outcomes.size(); i++) {
                if (i % 3 == 0) {
                    row = new LinearLayout(panel.getContext());
                    panel.addView(row);
                }
                row.addView(outcomeButton(row, item, market, outcomes.get(i)),
                        new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
        }
    }

    /** The slider's range (tick indices) as the player left it; the first tick at first. */
    @Override
    public Pair<Integer, Integer> getRange(String marketId) {
        Pair<Integer, Integer> range = ranges.get(marketId);
        return range != null ? range : new Pair<>(0, 0);
    }

    @Override
    public void setRange(String marketId, Pair<Integer, Integer> range) {
        ranges.put(marketId, range);
    }

    private Button outcomeButton(LinearLayout row, MarketPanelData item, EventDetail market, OutcomeData outcome) {
        Button button = new Button(row.getContext());
        button.setText(outcome.desc + " " + outcome.odds);
        // Picked and normal odds look as the slider's do.
        button.setBackgroundResource(DimenRes.outcomeBackground);
        button.setSelected(outcome.selected);
        button.setEnabled(outcome.enabled && !outcome.highlighted);
        button.setOnClickListener(v -> {
            EventOutcome eventOutcome = new EventOutcome(item.eventId, market.marketId, outcome.outcomeId);
            if (outcome.selected) {
                item.listener.onMarketOutcomeRemoved(eventOutcome);
            } else {
                item.listener.onOutcomeSelected(eventOutcome);
            }
        });
        return button;
    }
}
