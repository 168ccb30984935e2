/*
 * The loading view is shown before any checks. Intents with any other action close the screen at
 * once, with no data fetched. The booking is requested from the service set for a country taken
 * from the intent or, when that is missing, from CountryManager. The booking reaches the next
 * screen through JalvedorHelper rather than through the intent.
 */
package com.elnetia.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.jalvedor.JalvedorHelper;
import app.country.CountryManager;
import app.torsavik.retrofit.RetrofitProvider;
import app.util.ActivityNavigator;

import com.elnetia.android.data.SimpleResponseWrapper;
import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.jalvedor.widget.JalvedorActivity;
import com.elnetia.plugin.elmelio.data.BookingData;
import com.elnetia.plugin.elmelio.widget.LoadingView;

/**
 * Takes a booking code from the launching intent, fetches its data, then hands off to the jalvedor
 * and closes itself.
 */
public class JalvedorPrepareDataActivity extends BaseActivity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jalvedor_prepare_data);

        ((LoadingView) findViewById(R.id.loading)).showLoading();
        handleIntent();
    }

    private void handleIntent() {
        Intent intent = getIntent();
        // String.valueOf turns a null action into the text "null", so a missing action fails the
        // comparison and finishes the screen instead of throwing.
        if (!String.valueOf(intent.getAction()).equals("action_load_booking_code")) {
            finish();
            return;
        }

        loadBooking(intent);
    }

    private void loadBooking(Intent intent) {
        String bookingCode = intent.getStringExtra("extra_data");
        // With no code the jalvedor still opens, only without booking data, and nothing is fetched.
        if (TextUtils.isEmpty(bookingCode)) {
            openJalvedor(null);
            return;
        }

        // The country extra is optional. When it is absent or empty, the app's current country
        // from CountryManager is used.
        String countryCode = intent.getStringExtra("action_load_booking_code_country");

        if (TextUtils.isEmpty(countryCode)) {
            if (CountryManager.isNigeriaReplica()) {
                countryCode = "" + CountryManager.getCountryCode();
            } else {
                countryCode = CountryManager.getCountryCode();
            }
        }

        // The country picks which set of Retrofit services receives the shared-booking request.
        // The loading view stays up until the callback opens the jalvedor.
        RetrofitProvider.INSTANCE.getServicesFor(countryCode)
                .getSharedBooking(bookingCode)
                .enqueue(new SimpleResponseWrapper<BookingData>(this) {
                    // Stays null unless onSuccess ran, so a failed fetch still opens an empty
                    // jalvedor.
                    private BookingData bookingData;

                    @Override
                    public void onSuccess(BookingData data) {
                        bookingData = data;
                    }

                    // Opening the jalvedor here rather than in onSuccess keeps one exit path for
                    // both a fetched booking and an empty one.
                    @Override
                    public void onResponseComplete() {
                        openJalvedor(bookingData);
                    }
                });
    }

    private void openJalvedor(BookingData bookingData) {
        // The full booking goes through JalvedorHelper, and only the share code is added to the
        // intent.
        JalvedorHelper.setBookingData(bookingData);
        Intent jalvedorIntent = new Intent(JalvedorPrepareDataActivity.this, JalvedorActivity.class);
        // The extra is added only for a fetched booking with a non-empty share code. A null or
        // code-less booking opens the jalvedor without it.
        if (bookingData != null && !TextUtils.isEmpty(bookingData.shareCode)) {
            jalvedorIntent.putExtra("extra_booking_code", bookingData.shareCode);
        }
        ActivityNavigator.startActivity(JalvedorPrepareDataActivity.this, jalvedorIntent);
        // Finishing after the start keeps this loading screen out of the back stack, so leaving
        // the jalvedor does not land here.
        finish();
    }
}
