/*
 * Lists the participants and the history of one round from lists passed in the intent extras, so
 * nothing is fetched when the screen opens. Each adapter also gets a last id and a has-more flag
 * from the extras for further paging. When both lists have entries, a two-tab bar switches the
 * single RecyclerView between them; otherwise a plain title names the one list shown. The tab
 * listener is attached after the tabs are added, so the starting adapter is chosen in initData and
 * not by a selection event.
 */
package com.elnetia.plugin.yyg.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.SimpleActivity;
import app.adapter.HistoryAdapter2;
import app.adapter.ParticipantsAdapter;
import app.gift.navigation.Destination;
import app.util.ServiceLocator;
import route.RouteFactory;

import com.google.android.material.tabs.TabLayout;
import com.elnetia.android.gp.R;
import com.elnetia.plugin.yyg.data.History;
import com.elnetia.plugin.yyg.data.Participant;

import java.util.ArrayList;

public class TotalDetailActivity extends SimpleActivity implements TabLayout.OnTabSelectedListener, View.OnClickListener {
    private TabLayout tabLayout;

    private String roundId;
    private String goodsId;
    private String lastParticipantId;
    private String lastHistoryId;
    private int status;
    /**
     * When true and both lists have entries, the history tab starts selected and the history list
     * is shown first.
     */
    private boolean isHistoryMode;

    /**
     * Start empty, but are replaced by the lists in the extras whenever the intent has extras.
     */
    private ArrayList<Participant.ParticipantData> participants = new ArrayList<>();
    private ArrayList<History.HistoryData> histories = new ArrayList<>();

    private RecyclerView recyclerView;

    private ParticipantsAdapter participantsAdapter;
    private HistoryAdapter2 historyAdapter;

    private boolean hasMoreHistory;
    private boolean hasMoreParticipants;

    private TextView titleText;

    private void initData() {
        roundId = getIntent().getStringExtra("product_round");
        goodsId = getIntent().getStringExtra("goods_id");
        // Is 1 when the extra is absent; only the participants adapter receives it.
        status = getIntent().getIntExtra("detail_status", 1);

        lastHistoryId = getIntent().getStringExtra("last_his_id");
        lastParticipantId = getIntent().getStringExtra("last_part_id");
        hasMoreHistory = getIntent().getBooleanExtra("has_his_next", false);
        hasMoreParticipants = getIntent().getBooleanExtra("has_part_next", false);
        isHistoryMode = getIntent().getBooleanExtra("is_history", false);

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            participants = extras.getParcelableArrayList("participants_list");
            histories = extras.getParcelableArrayList("history_list");

        }

        historyAdapter = new HistoryAdapter2(this, roundId, goodsId);
        participantsAdapter = new ParticipantsAdapter(this, roundId, goodsId, status);

        participantsAdapter.setHasMore(true);
        historyAdapter.setLoadingMore(true);

        participantsAdapter.setLastParticipant(lastParticipantId, hasMoreParticipants);
        historyAdapter.setHistoryCursor(lastHistoryId, hasMoreHistory);

        historyAdapter.updateHistory(histories);
        participantsAdapter.setParticipants(participants);

        tabLayout = (TabLayout) findViewById(R.id.total_tab);
        titleText = (TextView) findViewById(R.id.title);

        // Tabs appear only when both lists have entries.
        if (histories.size() != 0 && participants.size() != 0) {
            titleText.setVisibility(View.GONE);
            tabLayout.setVisibility(View.VISIBLE);

            if (!isHistoryMode) {//根据显示条件是否把history置为首页
                tabLayout.addTab(tabLayout.newTab().setText(R.string.sporty_bingo__participants));
                tabLayout.addTab(tabLayout.newTab().setText(R.string.common_functions__history));
            } else {
                // The second addTab argument marks the tab as selected, so in history mode the
                // history tab at position 1 starts selected.
                tabLayout.addTab(tabLayout.newTab().setText(R.string.sporty_bingo__participants), false);
                tabLayout.addTab(tabLayout.newTab().setText(R.string.common_functions__history), true);
            }
            tabLayout.addOnTabSelectedListener(this);
        } else {
            titleText.setVisibility(View.VISIBLE);
            // With one list or none, the title reads History only if histories has entries; when
            // both are empty it reads Participation.
            if(histories.size() != 0) {
                titleText.setText(R.string.common_functions__history);
            } else {
                titleText.setText(R.string.sporty_bingo__participation);
            }
            tabLayout.setVisibility(View.GONE);
        }


        recyclerView = (RecyclerView) findViewById(R.id.total_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(TotalDetailActivity.this));

        // With both lists present, participants are shown unless in history mode. Otherwise
        // participants are shown only when histories is empty: 0 histories and 3 participants
        // shows participants, 2 histories and 0 participants shows history, and both empty shows
        // the empty participants list.
        if (histories.size() != 0 && participants.size() != 0 ? !isHistoryMode : histories.size() == 0) {//展台默认为展示参与者
            recyclerView.setAdapter(participantsAdapter);
        } else {
            recyclerView.setAdapter(historyAdapter);
        }

        participantsAdapter.notifyDataSetChanged();
        findViewById(R.id.home).setOnClickListener(this);
        findViewById(R.id.goback).setOnClickListener(this);

    }


    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.home) {
            // Routes to the bingo destination, broadcasts a page change with index 0 for receivers
            // of that action, then closes this screen.
            ServiceLocator.getPiService().navigate(RouteFactory.create(Destination.BINGO));

            Intent mIntent = new Intent("action_bingo_page_changed");
            mIntent.putExtra("index", 0);
            sendBroadcast(mIntent);
            finish();

        } else if (i == R.id.goback) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yyg_activity_total_detail);
        initData();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Position 0 is the participants tab and any other position is history, matching the order
        // in which the tabs were added.
        if (tab.getPosition() == 0) {
            recyclerView.setAdapter(participantsAdapter);
            participantsAdapter.notifyDataSetChanged();
        } else {
            recyclerView.setAdapter(historyAdapter);
            historyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
