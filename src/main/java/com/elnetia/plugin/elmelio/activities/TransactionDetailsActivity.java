/*
 * Reads the trade id from newIntent's extras and shows it at once. It then fetches the statement
 * detail through Retrofit's enqueue and fills the type, amount, status and time fields from the
 * returned Transaction. When the request fails or returns nothing, the status field holds the
 * error text instead, either the server's message or a fixed retry string. Both callbacks check
 * isFinishing, so a page already closing gets no view updates.
 */
package com.elnetia.plugin.elmelio.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elnetia.android.activity.BaseActivity2;
import com.elnetia.android.brimetix.payluqa.BoletoDownloadActivity;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.data.Transaction;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.service.ApiServices;
import app.util.AmountFormatter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One transaction of the account by its trade number: its type, signed amount, status, time and
 * trade number, loaded from the statement's detail. A deposit paid by Boleto offers its Boleto page
 * (BoletoDownloadActivity, from a transaction: the gateway's Boleto is in linkText).
 */
public class TransactionDetailsActivity extends BaseActivity2 {

    /** source: where the list opened it from (0: the transaction list). */
    public static Intent newIntent(Context context, String tradeId, int source) {
        // onCreate reads trade_id back under this key.
        Intent intent = new Intent(context, TransactionDetailsActivity.class);
        intent.putExtra("trade_id", tradeId);
        intent.putExtra("source", source);
        return intent;
    }

    private TextView type;
    private TextView amount;
    private TextView status;
    private TextView time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_details);
        findViewById(R.id.goback).setOnClickListener(v -> finish());
        type = findViewById(R.id.tx_detail_type);
        amount = findViewById(R.id.tx_detail_amount);
        status = findViewById(R.id.tx_detail_status);
        time = findViewById(R.id.tx_detail_time);
        // A missing extra gives null; it is shown blank and still passed to getStatementDetail as
        // it is.
        String tradeId = getIntent().getStringExtra("trade_id");
        ((TextView) findViewById(R.id.tx_detail_trade_id)).setText(tradeId);
        ApiServices.getPocketApiService().getStatementDetail(tradeId).enqueue(new Callback<BaseResponse<Transaction>>() {
            @Override
            public void onResponse(Call<BaseResponse<Transaction>> call, Response<BaseResponse<Transaction>> response) {
                // Retrofit gives a null body for a non-2xx response, so an HTTP error falls into
                // the no-data branch below.
                BaseResponse<Transaction> body = response.body();
                // The answer can arrive after the user has left; a finishing activity is not
                // touched.
                if (isFinishing()) return;
                if (body == null || !body.hasData()) {
                    // A body without data but with a message shows that message; with no body at
                    // all, the generic retry text shows.
                    status.setText(body != null && body.message != null ? body.message : getString(R.string.common_feedback__something_went_wrong_please_try_again_later));
                    return;
                }
                show(body.data);
            }

            @Override
            public void onFailure(Call<BaseResponse<Transaction>> call, Throwable t) {
                // Transport failures, where no response arrived at all, land here rather than in
                // onResponse.
                if (!isFinishing()) status.setText(R.string.common_feedback__no_internet_connection_try_again);
            }
        });
    }

    private void show(Transaction t) {
        type.setText(t.bizTypeName);
        // An amountSign of 2 prefixes a minus; any other value, including 0, prefixes a plus
        // before AmountFormatter's text.
        amount.setText((t.amountSign == 2 ? "-" : "+") + AmountFormatter.format(t.amount));
        status.setText(t.status_refine);
        // Date takes createTime as epoch milliseconds; the text uses the device's default locale
        // and time zone.
        time.setText(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault()).format(new Date(t.createTime)));
        View boleto = findViewById(R.id.tx_detail_boleto);
        // TextUtils.isEmpty treats null as empty, so the button stays hidden unless linkText has
        // text.
        boleto.setVisibility(TextUtils.isEmpty(t.linkText) ? View.GONE : View.VISIBLE);
        // The whole Transaction goes as an extra, which putExtra accepts only for a Serializable
        // or Parcelable object.
        boleto.setOnClickListener(v -> startActivity(new Intent(this, BoletoDownloadActivity.class)
                .putExtra("boleto_from", 2).putExtra("trade_response", t)));
    }
}
