/*
 * Shows a numbered, illustrated list of deposit instructions. The integer extra guideType picks
 * one of two fixed step sets: 0 gives nine steps, each with an image, and 1 gives five steps, the
 * first and last of which pass -1 instead of an image. onCreate inflates the layout and reads the
 * extra, then setupViews fills steps through buildSteps, hands the list to GuideStepAdapter in a
 * vertical LinearLayoutManager and sets the matching title. The back view pops the activity, and
 * the home view routes to Destination.HOME through the Navigator singleton.
 */
package com.elnetia.android.payment.deposit.presentation.activity;

import android.accounts.Account;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrimex.android.common.base.BaseActivity;
import com.elnetia.android.gp.R;
import com.elnetia.android.payment.deposit.presentation.adapter.GuideStepAdapter;

import dq.Destination;
import er.Route;
import gn.GuideStep;
import rr.Navigator;

import java.util.ArrayList;
import java.util.List;

public class QuicktellerGuideActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set in onCreate. It stays at the field default 0, the nine-step set, when getIntent()
     * returns null. It becomes -1 when the extra is absent, and then no step is added and the
     * title keeps whatever the layout gives it.
     */
    private int guideType;
    /**
     * Filled only by buildSteps and passed to the adapter by reference. buildSteps appends without
     * clearing, so a second call would repeat every step.
     */
    private List<GuideStep> steps;

    public QuicktellerGuideActivity() {
        this.steps = new ArrayList<>();
    }

    private void buildSteps() {
        int i = guideType;
        if (i == 0) {//ATM Guide
            // The account name, prefixed with the literal 234, is fed into step 6's format string.
            // With no account, mobNum stays null and is passed to getString unchanged.
            Account acc = getAccountHelper().getAccount();
            String mobNum = null;
            if(acc != null) {
                mobNum = "234" + acc.name;
            }
            this.steps.add(new GuideStep(
                    "1", getString(R.string.common_payment_providers__atm_deposit_desc_1__NG), R.drawable.quickteller_atm_step1));
            this.steps.add(new GuideStep(
                    "2", getString(R.string.common_payment_providers__atm_deposit_desc_2__NG), R.drawable.quickteller_atm_step2));
            this.steps.add(new GuideStep(
                    "3", getString(R.string.common_payment_providers__atm_deposit_desc_3__NG), R.drawable.quickteller_atm_step3));
            this.steps.add(new GuideStep(
                    "4", getString(R.string.common_payment_providers__atm_deposit_desc_4__NG), R.drawable.quickteller_atm_step4));
            this.steps.add(new GuideStep(
                    "5", getString(R.string.common_payment_providers__atm_deposit_desc_5__NG), R.drawable.quickteller_atm_step5));
            this.steps.add(new GuideStep(
                    "6", getString(R.string.common_payment_providers__atm_deposit_desc_6__NG, mobNum), R.drawable.quickteller_atm_step6));
            this.steps.add(new GuideStep(
                    "7", getString(R.string.common_payment_providers__atm_deposit_desc_7__NG), R.drawable.quickteller_atm_step7));
            this.steps.add(new GuideStep(
                    "8", getString(R.string.common_payment_providers__atm_deposit_desc_8__NG), R.drawable.quickteller_atm_step8));
            this.steps.add(new GuideStep(
                    "9", getString(R.string.common_payment_providers__atm_deposit_desc_9__NG), R.drawable.quickteller_atm_step9));
        } else if (i == 1) {//USSD
            // USSD steps 1 and 5 pass -1 where the others pass a drawable id, so steps 2 to 4 use
            // the drawables numbered step1 to step3.
            this.steps.add(new GuideStep(
                    "1", getString(R.string.common_payment_providers__ussd_deposit_desc_1__NG), -1));
            this.steps.add(new GuideStep(
                    "2", getString(R.string.common_payment_providers__ussd_deposit_desc_2__NG), R.drawable.quickteller_ussd_step1));
            this.steps.add(new GuideStep(
                    "3", getString(R.string.common_payment_providers__ussd_deposit_desc_3__NG), R.drawable.quickteller_ussd_step2));
            this.steps.add(new GuideStep(
                    "4", getString(R.string.common_payment_providers__ussd_deposit_desc_4__NG), R.drawable.quickteller_ussd_step3));
            this.steps.add(new GuideStep(
                    "5", getString(R.string.common_payment_providers__ussd_deposit_desc_5__NG), -1));
        }
    }

    private void setupViews() {
        TextView titleView = findViewById(R.id.title_name);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        // Steps are built before the adapter is made, so the adapter receives the filled list; the
        // title branch below uses the same 0 and 1 values as buildSteps.
        buildSteps();
        recyclerView.setAdapter(new GuideStepAdapter(this.steps, this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        int i = guideType;
        if (i == 0) {
            titleView.setText(getString(R.string.common_payment_providers__atm_deposit_guide__NG));
        } else if (i == 1) {
            titleView.setText(getString(R.string.common_payment_providers__ussd_deposit_guid__NG));
        }
        findViewById(R.id.goback).setOnClickListener(this);
        // goHome is static and ignores the clicked view; it only asks the Navigator singleton for
        // a route to Destination.HOME.
        findViewById(com.appsflyer.R.id.home).setOnClickListener(QuicktellerGuideActivity::goHome);
    }

    private static void goHome(View v) {
        Destination destination = Destination.HOME;
        Navigator.getInstance().navigate(Route.of(destination));
    }

    @Override
    public void onClick(View v) {
        // Only the back view registers this activity as its listener, so the id check just filters
        // out any other caller.
        if (v.getId() == R.id.goback) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupViews, whose findViewById lookups would otherwise
        // find nothing.
        setContentView(R.layout.activity_quickteller_guide);
        if (getIntent() != null) {
            // Read before setupViews because both the step list and the title branch on it.
            this.guideType = getIntent().getIntExtra("guideType", -1);
        }
        setupViews();
    }
}
