/*
 * Confirms an offline withdrawal to a partner and submits it. The amount, fee, remaining balance
 * and partner details come from the arguments and are shown in a bottom sheet. Confirm sends a
 * JSON request through submitOfflineWithdraw and locks the buttons while it runs. On success, a
 * toast shows and after two seconds the trade details screen opens and the host activity finishes.
 * Errors restore the buttons, dismiss the sheet and show an alert chosen by bizCode. The cancel
 * button's enabled state also decides whether the back key is consumed.
 */
package com.elnetia.android.paystack;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.service.ApiServices;
import app.util.JsonUtils;
import app.util.NetworkUtils;
import app.favorites.ToastUtils2;

import com.google.gson.JsonObject;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.data.OfflineWithdrawData;
import com.elnetia.android.gp.R;
import com.elnetia.android.transaction.RequestDetailsActivity;
import com.elnetia.android.widget.ProgressButton;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OfflineWithdrawConfirmDialog extends DialogFragment implements android.view.View.OnClickListener {
    /**
     * Holds the latest request. The callbacks check it for cancellation, so a request replaced by
     * a newer submit is ignored.
     */
    private Call<BaseResponse<JsonObject>> submitCall;

    /**
     * Created fresh in onCreate and filled from a success response; the delayed runnable reads its
     * tradeId.
     */
    private OfflineWithdrawData withdrawData;

    private String amount;
    private String fee;
    private String remainingAmount;
    private String partnerCode;
    private String partnerInfo;

    private ProgressButton confirmButton;
    private TextView cancelButton;
    private TextView amountLabel;

    /**
     * Returns early if the host is gone, the request was cancelled or the fragment is detached.
     * Otherwise it unlocks the buttons, closes the sheet and picks an alert. Code 61100's OK
     * button reloads data on the host, which requires the host to be an NGWithdrawActivity. Code
     * 61300 treats message as a format string and fills its placeholder with the contact info. Any
     * other code, including 11000 with a null message, falls to the default branch, which
     * substitutes the generic error text.
     */
    private void showErrorDialog(int bizCode, String message) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || submitCall.isCanceled() || isDetached()) {
            return;
        }

        confirmButton.setLoading(false);
        cancelButton.setEnabled(true);
        dismissDialog();

        switch (bizCode) {
            case 61100:
                new AlertDialog.Builder(activity).setMessage(message)
                                                .setCancelable(false)
                                                .setPositiveButton(R.string.common_functions__ok, new DialogInterface.OnClickListener() {

                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        if(activity != null && !activity.isFinishing()) {
                                                            ((NGWithdrawActivity)activity).reloadWithdrawData();
                                                        }
                                                    }
                                                })
                .show();
                break;
            case 61200:
            case 62100:
            case 62300:
                new AlertDialog.Builder(activity).setMessage(message)
                                                .setCancelable(false)
                                                .setPositiveButton(R.string.common_functions__ok, new DialogInterface.OnClickListener() {

                                                    @Override
                                                    public void onClick(DialogInterface dialog,int which) {
                                                    }
                                                }).show();
                break;
            case 61300:
                new AlertDialog.Builder(activity).setMessage(String.format(message, getString(R.string.common_functions__offline_contact_info)))
                                                .setCancelable(false)
                                                .setPositiveButton(R.string.common_functions__ok, new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog,int which) {

                                                    }
                                                }).show();
                break;
            default:
                if (!activity.isFinishing()) {
                    if (TextUtils.isEmpty(message)) {
                        message = activity.getString(R.string.common_feedback__something_went_wrong_tip);
                    }
                    new AlertDialog.Builder(activity).setMessage(message)
                                    .setCancelable(false)
                                    .setPositiveButton(R.string.common_functions__ok, new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog,int which) {

                                        }
                                    })
                                    .show();
                }
                break;
        }
    }

    /**
     * Inflates the given layout as a custom centred toast; does nothing once the fragment has no
     * activity.
     */
    private void showToast(int resource) {
        if (getActivity() != null) {
            Toast toast = new Toast(getActivity());

            View view = LayoutInflater.from(getActivity()).inflate(resource, null);

            toast.setView(view);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Finishing the host after starting the details screen takes the withdraw screen off the back
     * stack.
     */
    private void startTradeDetails(Activity activity, String tradeId) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(activity, RequestDetailsActivity.class);
        intent.putExtra("tradeId", tradeId);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Formats with US grouping and two decimals; Formatter rounds BigDecimal half-up, so 1234.565
     * becomes "1,234.57".
     */
    private String formatAmount(BigDecimal amount) {
        return String.format(Locale.US, "%,.2f", amount, 2, RoundingMode.HALF_UP);
    }

    /**
     * amount, fee and remainingAmount must be decimal strings; a null value makes the BigDecimal
     * constructor throw NullPointerException, and a non-numeric one throws NumberFormatException.
     */
    private void bindViews(Dialog dialog) {
        confirmButton = dialog.findViewById(R.id.confirm);
        confirmButton.setButtonText(R.string.common_functions__confirm);
        confirmButton.setLoading(false);
        confirmButton.setBackgroundResource(R.drawable.progress_btn_no_radius_bg);
        cancelButton = dialog.findViewById(R.id.cancel);
        amountLabel = dialog.findViewById(R.id.withdraw_amount_text);
        // The currency symbol is fixed here, not looked up per country.
        String currency = "₦";
        amountLabel.setText(getString(R.string.page_withdraw__amount_label, currency));
        ((TextView) dialog.findViewById(R.id.withdraw_amount))
                .setText(formatAmount(new BigDecimal(amount)));
        ((TextView) dialog.findViewById(R.id.fees_count))
                .setText(formatAmount(new BigDecimal(fee)));
        ((TextView) dialog.findViewById(R.id.remain_amount))
                .setText(formatAmount(new BigDecimal(remainingAmount)));
        ((TextView) dialog.findViewById(R.id.partner_code)).setText(partnerCode);
        // The partner info rows are made visible only when there is text; otherwise they keep the
        // layout's own visibility.
        if (!TextUtils.isEmpty(partnerInfo)) {
            TextView textView1 = dialog.findViewById(R.id.partner_code_info);
            TextView textView2 = dialog.findViewById(R.id.partner_code_info_content);
            textView1.setVisibility(View.VISIBLE);
            textView2.setVisibility(View.VISIBLE);
            textView2.setText(partnerInfo);
        }

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    /**
     * Creates a new instance of this dialog with the given withdraw details.
     *
     * @return A new instance of fragment OfflineWithdrawConfirmDialog.
     */
    public static OfflineWithdrawConfirmDialog newInstance(String amount,
                                                           String fee,
                                                           String remainingAmount,
                                                           String partnerCode,
                                                           String partnerInfo) {
        // The keys must match those read in onCreate; a mismatched key leaves that field null.
        OfflineWithdrawConfirmDialog fragment = new OfflineWithdrawConfirmDialog();
        Bundle args = new Bundle();
        args.putString("amount", amount);
        args.putString("fee", fee);
        args.putString("remainingAmount", remainingAmount);
        args.putString("partnerCode", partnerCode);
        args.putString("partnerInfo", partnerInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            amount = getArguments().getString("amount");
            fee = getArguments().getString("fee");
            partnerCode = getArguments().getString("partnerCode");
            partnerInfo = getArguments().getString("partnerInfo");
            remainingAmount = getArguments().getString("remainingAmount");
        }
        withdrawData = new OfflineWithdrawData();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        // request a window without the title
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_offline_withdraw_confirm);
        // Outside taps may dismiss the sheet until submitWithdraw turns this off for the duration
        // of the request.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            window.setWindowAnimations(R.style.AnimBottom);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;

            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }

        bindViews(dialog);
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                // While a request runs, cancel is disabled, so the back press is consumed and the
                // sheet stays open.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        return !cancelButton.isEnabled();//false正常按返回键 true禁止按返回键
                    }
                }
                return false;
            }
        });
        return dialog;
    }

    private void submitWithdraw() {
        Activity activity = getActivity();
        // Without network, the method only shows a toast and returns, leaving the buttons
        // unlocked.
        if (activity == null || activity.isFinishing() || isDetached()) {
            return;
        }

        if (!NetworkUtils.hasInternet(activity)) {
            ToastUtils2.showLong(getString(R.string.common_feedback__please_check_your_internet_connection_and_try_again));
            return;
        }

        // Locks the UI before the request: a loading button, no outside dismissal and a disabled
        // cancel, which also blocks back.
        confirmButton.setLoading(true);
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
        }
        cancelButton.setEnabled(false);

        // request withdraw api
        JSONObject jsObject = new JSONObject();
        try {
            // The amount is sent scaled by 10000, so "100.5" becomes 1005000. A JSONException is
            // only printed, so the request could go out without these fields.
            jsObject.put("payAmount", new BigDecimal(amount).multiply(BigDecimal.valueOf(10000)));
            jsObject.put("ptnCode", partnerCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Cancelling the previous call makes its callbacks see isCanceled and skip their work.
        if (submitCall != null) {
            submitCall.cancel();
        }
        submitCall = ApiServices.INSTANCE
                .getPocketApiService()
                .submitOfflineWithdraw(jsObject.toString());

        submitCall.enqueue(new Callback<BaseResponse<JsonObject>>() {
            @Override
            public void onResponse(final Call<BaseResponse<JsonObject>> call,
                                   final Response<BaseResponse<JsonObject>> response) {
                Activity activity = getActivity();
                // The callbacks check their own call, so one cancelled by a later submit is
                // ignored.
                if (activity == null || activity.isFinishing() || call.isCanceled()) {
                    return;
                }

                BaseResponse<JsonObject> body = response.body();

                if (response.isSuccessful() && body != null) {
                    int bizCode = body.bizCode;
                    // 10000 is the only code that counts as success; missing numeric fields
                    // default to -1.
                    if (bizCode == 10000) {
                        if (body.data != null) {
                            withdrawData.tradeId = JsonUtils.getString(body.data, "tradeId");
                            withdrawData.acceptTime = JsonUtils.getLong(body.data, "acceptTime", -1L);
                            withdrawData.feeAmount = JsonUtils.getLong(body.data, "feeAmount", -1L);
                        }
                        showToast(R.layout.request_submmited_toast);
                        // start trade details
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startTradeDetails(getActivity(), withdrawData.tradeId);
                            }
                        }, 2000);
                    } else {
                        String message = body.message;
                        showErrorDialog(bizCode, message);
                    }
                } else {
                    // A non-2xx response or an empty body is reported as code 11000 with no
                    // message, so the default branch shows the generic text.
                    showErrorDialog(11000, null);
                }
            }

            @Override
            public void onFailure(final Call<BaseResponse<JsonObject>> call,
                                  final Throwable t) {
                Activity activity = getActivity();
                if (activity == null || activity.isFinishing() || call.isCanceled() || isDetached()) {
                    return;
                }

                // Resets the loading state before showErrorDialog, which also resets it along with
                // the cancel button.
                confirmButton.setLoading(false);

                showErrorDialog(11000, null);
            }
        });
    }

    /**
     * Dismisses the underlying Dialog directly, and only when one exists.
     */
    private void dismissDialog() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.cancel) {
            dismissDialog();
        } else if (viewId == R.id.confirm) {
            submitWithdraw();
        }
    }
}
