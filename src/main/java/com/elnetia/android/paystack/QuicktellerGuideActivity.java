/*
 * Builds a numbered step-by-step deposit guide from the "guideType" intent extra and shows it in a
 * RecyclerView. Type 0 gives nine ATM steps, one of which includes the account number with a
 * prefix, and type 1 gives five USSD steps. buildSteps() fills the steps list before setupViews()
 * hands it to the adapter. Any other type leaves the list empty and the layout title unchanged.
 */
package com.elnetia.android.paystack;

import android.accounts.Account;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gift.navigation.Destination;
import app.util.ServiceLocator;

import com.elnetia.android.activity.BaseActivity2;
import com.elnetia.android.auth.AccountHelper;
import com.elnetia.android.gp.R;
import com.elnetia.android.paystack.recyclerview.GuideStep;
import com.elnetia.android.paystack.recyclerview.QuickGuideAdapter;

import route.RouteFactory;

import java.util.ArrayList;
import java.util.List;

public class QuicktellerGuideActivity extends BaseActivity2 implements View.OnClickListener {

    private TextView titleView;
    private RecyclerView recyclerView;
    private QuickGuideAdapter adapter;
    /**
     * Filled once by buildSteps(); the adapter receives this same list instance, so the steps must
     * be added before the adapter is created.
     */
    private List<GuideStep> steps = new ArrayList<>();
	/**
	 * Defaults to 0 when the intent is null, and to -1 when the intent lacks the extra.
	 */
	private int guideType;

    private static void goHome(View v) {
        ServiceLocator.getRouter().navigate(RouteFactory.create(Destination.HOME));
    }

    /**
     * Needs setContentView to have run already, because every view is looked up by id.
     */
    private void setupViews() {
        titleView = findViewById(R.id.title_name);
        recyclerView = findViewById(R.id.recycler_view);

        buildSteps();

        adapter = new QuickGuideAdapter(steps, this);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        if (guideType == 0) {
            titleView.setText(getString(R.string.common_payment_providers__atm_deposit_guide__NG));
        } else if (guideType == 1) {
            titleView.setText(getString(R.string.common_payment_providers__ussd_deposit_guid__NG));
        }

        findViewById(R.id.goback).setOnClickListener(this);
        // Home only navigates and does not finish this activity, unlike the back button, which
        // goes through onBackPressed.
        findViewById(com.appsflyer.R.id.home).setOnClickListener(v -> goHome(v));
    }

    private void buildSteps() {
        if (guideType == 0) {
            // With no account the number is null, so step 6 is formatted with a null argument
            // rather than failing.
            Account account = AccountHelper.getInstance().getAccount();
            // Account names are stored without the Nigerian country code
            String accountNumber = account != null ? "234" + account.name : null;
            steps.add(new GuideStep("1",
                    getString(R.string.common_payment_providers__atm_deposit_desc_1__NG), R.drawable.quickteller_atm_step1));
            steps.add(new GuideStep("2",
                    getString(R.string.common_payment_providers__atm_deposit_desc_2__NG), R.drawable.quickteller_atm_step2));
            steps.add(new GuideStep("3",
                    getString(R.string.common_payment_providers__atm_deposit_desc_3__NG), R.drawable.quickteller_atm_step3));
            steps.add(new GuideStep("4",
                    getString(R.string.common_payment_providers__atm_deposit_desc_4__NG), R.drawable.quickteller_atm_step4));
            steps.add(new GuideStep("5",
                    getString(R.string.common_payment_providers__atm_deposit_desc_5__NG), R.drawable.quickteller_atm_step5));
            steps.add(new GuideStep("6",
                    getString(R.string.common_payment_providers__atm_deposit_desc_6__NG, accountNumber), R.drawable.quickteller_atm_step6));
            steps.add(new GuideStep("7",
                    getString(R.string.common_payment_providers__atm_deposit_desc_7__NG), R.drawable.quickteller_atm_step7));
            steps.add(new GuideStep("8",
                    getString(R.string.common_payment_providers__atm_deposit_desc_8__NG), R.drawable.quickteller_atm_step8));
            steps.add(new GuideStep("9",
                    getString(R.string.common_payment_providers__atm_deposit_desc_9__NG), R.drawable.quickteller_atm_step9));
        } else if (guideType == 1) {
            // The first and last USSD steps pass -1 where the other steps pass a drawable id.
            steps.add(new GuideStep("1",
                    getString(R.string.common_payment_providers__ussd_deposit_desc_1__NG), -1));
            steps.add(new GuideStep("2",
                    getString(R.string.common_payment_providers__ussd_deposit_desc_2__NG), R.drawable.quickteller_ussd_step1));
            steps.add(new GuideStep("3",
                    getString(R.string.common_payment_providers__ussd_deposit_desc_3__NG), R.drawable.quickteller_ussd_step2));
            steps.add(new GuideStep("4",
                    getString(R.string.common_payment_providers__ussd_deposit_desc_4__NG), R.drawable.quickteller_ussd_step3));
            steps.add(new GuideStep("5",
                    getString(R.string.common_payment_providers__ussd_deposit_desc_5__NG), -1));
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.goback) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quickteller_guide);
		if (getIntent() != null) {
			// Read before setupViews(), which branches on guideType for both the steps and the
			// title.
			guideType = getIntent().getIntExtra("guideType", -1);
		}
        setupViews();
    }
}
