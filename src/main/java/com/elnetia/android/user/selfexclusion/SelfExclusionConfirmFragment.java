/*
 * The setup step's choice arrives as navigation arguments and is both shown and posted:
 * onCreateView writes the period line and wires the button, and submit() sends both argument
 * fields as a JSON string. On success the server's endDate is saved through AccountHelper and
 * shown as MM/dd/yyyy, and the button disappears. On failure the message is shown and the button
 * comes back for another try.
 */
package com.elnetia.android.user.selfexclusion;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elnetia.android.auth.AccountHelper;
import com.elnetia.android.data.SimpleResponseWrapper;
import com.elnetia.android.fragment.AssetsAwareFragment;
import com.elnetia.android.gp.R;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.service.ApiServices;
import nav.selfexclusion.SelfExclusionConfirmFragmentArgs;

/**
 * The last step of the self-exclusion flow: it names the period chosen on the setup step (a number
 * of days, or an end date) and, once confirmed, sends it to the account
 * (patron/account/info/selfExclusion); the account's exclusion end the server answers is kept by
 * AccountHelper and shown.
 */
public class SelfExclusionConfirmFragment extends AssetsAwareFragment {

    /**
     * Locale.US keeps the digits and field order fixed on any device; the time zone is the device
     * default.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_self_exclusion_confirm, container, false);
        SelfExclusionConfirmFragmentArgs args = SelfExclusionConfirmFragmentArgs.fromBundle(requireArguments());
        TextView period = view.findViewById(R.id.confirm_period);
        TextView message = view.findViewById(R.id.confirm_message);
        Button confirm = view.findViewById(R.id.btn_confirm);
        // An end date takes precedence over days. Without one, the day count chooses the plural
        // form and fills it in: in English, 1 picks the singular text and 30 the plural.
        period.setText(args.getPeriodEndDate() != null
                ? getString(R.string.self_exclusion__until, args.getPeriodEndDate())
                : getResources().getQuantityString(R.plurals.self_exclusion__days, args.getPeriodDay(), args.getPeriodDay()));
        confirm.setOnClickListener(v -> submit(args, confirm, message));
        return view;
    }

    private void submit(SelfExclusionConfirmFragmentArgs args, Button confirm, TextView message) {
        JsonObject body = new JsonObject();
        body.addProperty("periodDay", args.getPeriodDay());
        body.addProperty("periodEndDate", args.getPeriodEndDate());
        // Disabled before the request so a second tap cannot send it again while it runs.
        confirm.setEnabled(false);
        ApiServices.INSTANCE.getPatronApiService().updateSelfExclusion(body.toString()).enqueue(
                new SimpleResponseWrapper<JsonObject>(this) {
                    @Override
                    public void onSuccess(JsonObject data) {
                        // endDate is handed to new Date(long), which takes epoch milliseconds.
                        long endDate = data.get("endDate").getAsLong();
                        AccountHelper.getInstance().saveSelfExclusionUTCTimeStamp(endDate);
                        message.setText(getString(R.string.self_exclusion__excluded_until, dateFormat.format(new Date(endDate))));
                        message.setVisibility(View.VISIBLE);
                        confirm.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        String text = getMessage();
                        // A null or empty message from the wrapper falls back to the generic retry
                        // text.
                        message.setText(text == null || text.isEmpty()
                                ? getString(R.string.common_feedback__something_went_wrong_please_try_again) : text);
                        message.setVisibility(View.VISIBLE);
                        confirm.setEnabled(true);
                    }
                });
    }
}
