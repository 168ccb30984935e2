/*
 * Shows how a bingo round's winning number was calculated and lists its participants, using values
 * passed in the launching intent's extras. onCreate sets the layout and then calls setupViews,
 * which reads the extras, fills in the formula only for statuses 3 and 4, and binds the
 * participant rows to a RecyclerView. The home button navigates to the bingo destination,
 * broadcasts a request for the first tab and closes this screen, while the back button behaves
 * like system back.
 */
package com.elnetia.plugin.yyg.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.SimpleActivity;
import app.adapter.ParticipantsAdapter;
import app.gift.navigation.Destination;
import app.util.ServiceLocator;
import route.RouteFactory;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.yyg.data.Participant;

import java.util.ArrayList;

public class CalculateDetailActivity extends SimpleActivity implements View.OnClickListener {

    private TextView calcResultView;
    private TextView resultNoView;
    // bingo result info
    private long resultAmount;
    private String winNumber;
    private int totalAmount;
    private int detailStatus;
    // calculate info
    private RecyclerView participantsRecycler;
    private ParticipantsAdapter participantAdapter;
    private ArrayList<Participant.ParticipantData> participants = new ArrayList<>();

    private String productRound;
    private String goodsId;

    private void setupViews() {
        Bundle bundles = getIntent().getExtras();
        // Without extras the fields keep their defaults: detailStatus 0 hides the formula and
        // participants stays an empty list.
        if (bundles != null) {
            resultAmount = bundles.getLong("valueA");
            participants = bundles.getParcelableArrayList("participants_list");
            detailStatus = bundles.getInt("detail_status");
            totalAmount = bundles.getInt("total_amount");
            winNumber = bundles.getString("win_number");
            productRound = bundles.getString("product_round");
            goodsId = bundles.getString("goods_id");
        }

        resultNoView = (TextView) findViewById(R.id.result_no);
        calcResultView = (TextView) findViewById(R.id.calcu_result);

        // For status 3 or 4 with resultAmount 12345 and totalAmount 100, the formula text gets
        // "12345" and "100" as its arguments and the result line reads "= " followed by winNumber;
        // any other status hides both lines.
        if (detailStatus == 4 || detailStatus == 3) {

            calcResultView.setText(getString(R.string.sporty_bingo__calculation_result, String.valueOf(resultAmount), String.valueOf(totalAmount)));
            resultNoView.setText("= " + winNumber);

        } else {
            calcResultView.setVisibility(View.GONE);
            resultNoView.setVisibility(View.GONE);
        }

        TextView calculateDetail = (TextView) findViewById(R.id.calculate_detail);
        // The percent sign is passed in as a format argument, so the string resource does not need
        // a literal % that the formatter would parse as a specifier.
        calculateDetail.setText(getString(R.string.sporty_bingo__calculation_method, "%"));

        participantsRecycler = (RecyclerView) findViewById(R.id.participate_recycler);
        participantsRecycler.setFocusable(false);
        // The layout manager refuses vertical scrolling, so the list itself never scrolls, and
        // setFocusable(false) keeps it from taking focus.
        participantsRecycler.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        // The adapter receives the round, goods id and status along with the rows. The rows are
        // set on it and a full refresh is requested.
        participantAdapter = new ParticipantsAdapter(this, productRound, goodsId, detailStatus);
        participantsRecycler.setAdapter(participantAdapter);
        participantAdapter.setParticipants(participants);
        participantAdapter.notifyDataSetChanged();

        findViewById(R.id.goback).setOnClickListener(this);
        findViewById(R.id.home).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.home) {
            Destination destination = Destination.BINGO;
            ServiceLocator.getPiService().navigate(RouteFactory.create(destination));

            // Tell the bingo page to switch back to its first tab
            Intent intent = new Intent("action_bingo_page_changed");
            intent.putExtra("index", 0);
            view.getContext().sendBroadcast(intent);

            // Finishing after the navigation call takes this detail page off the back stack.
            finish();
        } else if (id == R.id.goback) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yyg_calculate_detail);
        setupViews();
    }
}
