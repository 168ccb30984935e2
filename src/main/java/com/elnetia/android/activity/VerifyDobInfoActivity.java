/*
 * Static information screen about the date of birth. onCreate inflates the layout, and initViews
 * fills three text views from string resources, building the middle one with SpanBuilder.
 * initViews also wires the back and home buttons. Back uses the superclass's back handling, and
 * home navigates to the HOME destination through the service locator.
 */
package com.elnetia.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnetia.android.gp.R;

import app.gift.navigation.Destination;
import app.ui.util.ViewUtils;
import route.RouteFactory;
import app.util.ServiceLocator;
import app.util3.SpanBuilder;

public class VerifyDobInfoActivity extends BaseActivity2 implements View.OnClickListener {

    private ImageView backButton;
    private TextView infoTextView1;
    private TextView infoTextView2;
    private TextView infoTextView3;

    private void initViews() {
        // These lookups need the layout set in onCreate first; otherwise they return null and
        // setText throws.
        infoTextView1 = findViewById(R.id.avdi_tv_info1);
        infoTextView2 = findViewById(R.id.avdi_tv_info2);
        infoTextView3 = findViewById(R.id.avdi_tv_info3);

        infoTextView1.setText(getString(R.string.component_bvn__dob_info_content_1));

        // Two list entries, each a single string with a false flag, indented by an integer
        // resource converted from dp to pixels.
        SpanBuilder spanBuilder = new SpanBuilder()
                .appendList(
                        new String[]{getString(R.string.component_bvn__dob_info_content_2)},
                        new boolean[]{false},
                        ViewUtils.dpToPx(this, getResources().getInteger(R.integer.bvn_indent_text_margin)))
                .appendList(
                        new String[]{getString(R.string.component_bvn__dob_info_content_3)},
                        new boolean[]{false},
                        ViewUtils.dpToPx(this, getResources().getInteger(R.integer.bvn_indent_text_margin)));

        infoTextView2.setText(spanBuilder);
        infoTextView3.setText(getString(R.string.component_bvn__dob_info_content_4));

        backButton = findViewById(R.id.back_btn);
        backButton.setOnClickListener(this);

        // goHome takes a View, so the method reference fits OnClickListener; the handler ignores
        // which view was clicked.
        findViewById(com.appsflyer.R.id.home).setOnClickListener(VerifyDobInfoActivity::goHome);
    }

    private static void goHome(View v) {
        ServiceLocator.getPiService().navigate(RouteFactory.create(Destination.HOME));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back_btn) {
            super.onBackPressed();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initViews, whose findViewById calls rely on this layout.
        setContentView(R.layout.activity_verify_dob_info);
        initViews();
    }
}
