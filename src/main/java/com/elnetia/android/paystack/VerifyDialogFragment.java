/*
 * Shows one step of a payment or withdrawal verification flow as a non-cancelable dialog, picked
 * by an integer code passed in its arguments. The code chooses the layout in onCreateDialog, the
 * views that setupDialogViews wires, and the fields buildRequestBody sends. User input such as a
 * PIN, OTP, phone number, birthday or SMS confirmation goes out through submitVerify, and
 * handleWithdrawResult routes the answer to a success page, another activity, or a replacement
 * instance of this fragment built by showResultDialog. For code 11 the fragment is its own
 * Runnable: it ticks once a second on the title view and polls the trade through fetchTradeStatus
 * and handleTransactionResult. Resends for the code 81 step go through the view model, and their
 * results come back to handleResult.
 */
package com.elnetia.android.paystack;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import app.service.ApiServices;
import app.account.cert.CertFlowCallback;
import com.dorrimex.android.common.util.Result;
import app.util3.SpanBuilder;

import com.google.gson.JsonObject;
import com.dorrimex.android.common_ui.widgets.ClearEditText;
import com.dorrimex.android.common_ui.widgets.CountdownButton;
import com.dorrimex.android.platform.features.captcha.model.CaptchaError;
import com.elnetia.android.auth.AccountHelper;
import com.elnetia.android.bvn.VerifyBvnWithdrawActivity;
import com.elnetia.android.data.CydaNexResponse;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.gp.R;
import com.elnetia.android.paystack.viewModel.VerifyDialogViewModel;
import com.elnetia.android.service.AssetsInfo;
import com.elnetia.android.transaction.domain.model.TxCategory;
import com.elnetia.android.widget.ProgressButton;

import dialogs.ImageInfoDialog;

import app.payment.DialogHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import app.gift.navigation.Destination;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import route.RouteFactory;

import app.ui.util.KeyboardUtils;

import app.util.ConnectivityReceiver;
import app.util.JsonUtils;
import app.util.ServiceLocator;
import app.favorites.ToastUtils2;

/**
 * One instance serves as the editor-action, click, text-change and countdown-tick handler, so each
 * interface method checks the view id or the code to tell its callers apart. View fields stay null
 * for any code whose layout does not wire them.
 */
public class VerifyDialogFragment extends HiltComponentFragment implements TextView.OnEditorActionListener, View.OnClickListener, TextWatcher, Runnable {

    private static final String PARAM_CODE = "param_code";
    private static final String PARAM_MSG = "param_msg";
    private static final String PARAM_TRADE_ID = "param_trade_id";
    private static final String PARAM_EXTRA_MSG = "param_extra_msg";
    private static final String PARAM_EXTRA_AMOUNT = "param_extra_amount";
    /**
     * Only newWithdrawInstance stores this flag; getBoolean reads an absent key as false, so
     * instances from newInstance follow the deposit branches.
     */
    private static final String PARAM_WITHDRAW = "param_is_withdraw";

    /**
     * Starting value of the code 11 countdown; run shows 59 down to 0, one second apart, which is
     * 60 ticks.
     */
    private static final int TICKS_NUM = 59;

    /**
     * Set to the host activity in onCreate and used for the dialog builder and string lookups; it
     * stays null when onCreate finds no activity.
     */
    private Context context;
    /**
     * Selects the layout, the wired views and the request fields, and it never changes after
     * onCreate.
     */
    private int code;
    /**
     * Meaning depends on the code: display text for error codes, the SMS code shown for 82, an
     * icon URL for 88, the initial token for 81, and the text with a dial link for 76.
     */
    private String message;
    private String tradeId;
    private String extraMessage;
    private ProgressButton nextButton;
    /**
     * Formatted as dd/MM/yyyy by the date picker and null until a date is picked; buildRequestBody
     * reads it for code 86.
     */
    private String birthday;
    private ClearEditText editText;
    private TextView linkView;
    private CheckBox checkBox;
    private CountdownButton resendButton;
    /**
     * For code 81 it starts as the message argument, and each successful resend replaces it so the
     * next resend sends the newest token.
     */
    private String token;
    /**
     * Only newInstance supplies it; when present it overrides the amount in the answer before the
     * success page opens.
     */
    private String amount;
    /**
     * Read from the account info for codes 81 and 82 and sent with each resend request.
     */
    private String accountName;
    /**
     * Seconds left in the code 11 wait; -1 marks a stopped loop, and run returns at once for any
     * negative value.
     */
    private int countdownSeconds = TICKS_NUM;
    /**
     * Number of status polls issued so far, capped at 6 by run.
     */
    private int retryCount = 0;
    private TextView timerView;
    /**
     * Holds the latest poll so fetchTradeStatus can cancel it before starting the next one, which
     * keeps at most one poll in flight.
     */
    private Call<BaseResponse<CydaNexResponse>> tradeCall;

    /**
     * Non-null only while attached to a host that implements CertFlowCallback.
     */
    private CertFlowCallback callback;
    private VerifyDialogViewModel viewModel;

    /**
     * Builds the deposit flavour: it carries the amount and leaves the withdraw flag unset.
     */
    public static VerifyDialogFragment newInstance(int code, String msg, String tradeId, String extraMsg, String amount) {
        VerifyDialogFragment fragment = new VerifyDialogFragment();
        Bundle args = new Bundle();
        args.putInt(PARAM_CODE, code);
        args.putString(PARAM_MSG, msg);
        args.putString(PARAM_TRADE_ID, tradeId);
        args.putString(PARAM_EXTRA_MSG, extraMsg);
        args.putString(PARAM_EXTRA_AMOUNT, amount);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the withdraw flavour: it sets the withdraw flag, and no amount is stored, so the
     * success page keeps the amount from the server answer.
     */
    public static VerifyDialogFragment newWithdrawInstance(int code, String msg, String tradeId, String extraMsg) {
        VerifyDialogFragment fragment = new VerifyDialogFragment();
        Bundle args = new Bundle();
        args.putInt(PARAM_CODE, code);
        args.putString(PARAM_MSG, msg);
        args.putString(PARAM_TRADE_ID, tradeId);
        args.putString(PARAM_EXTRA_MSG, extraMsg);
        args.putBoolean(PARAM_WITHDRAW, true);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an activity the fragment dismisses itself and context stays null.
        if (getActivity() == null) {
            dismissAllowingStateLoss();
        } else {
            context = getActivity();
        }
        if (getArguments() != null) {
            code = getArguments().getInt(PARAM_CODE);
            message = getArguments().getString(PARAM_MSG);
            tradeId = getArguments().getString(PARAM_TRADE_ID);
            extraMessage = getArguments().getString(PARAM_EXTRA_MSG);
            amount = getArguments().getString(PARAM_EXTRA_AMOUNT);
        }
        // Back presses and outside touches do not close the dialog; only the handlers in onClick
        // or the result paths dismiss it.
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Maps the code to a layout; for example, 84 loads the OTP layout and 86 the birthday
        // layout.
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);

        if (code == 85) {
            builder.setView(R.layout.failed_phone_dialog);
        } else if (code == 83) {
            builder.setView(R.layout.failed_pin_dialog);
        } else if (code == 87) {
            builder.setView(R.layout.failed_bank_dialog);
        } else if (code == 84) {
            builder.setView(R.layout.failed_otp_dialog);
        } else if (code == 88) {
            builder.setView(R.layout.failed_second_token_dialog);
        } else if (code == 86) {
            builder.setView(R.layout.failed_birthday_dialog);
        } else if (code == 1000) {
            builder.setView(R.layout.failed_token_dialog);
        } else if (code == 81) {
            builder.setView(R.layout.failed_verify_identity_dialog);
        } else if (code == 82) {
            builder.setView(R.layout.failed_verify_identity_shangxing_dialog);
        } else if (code == 10 || code == 72) {
            if (getArguments() != null && getArguments().getBoolean(PARAM_WITHDRAW)) {
                builder.setView(R.layout.failed_pending_dialog2);
            } else {
                builder.setView(R.layout.failed_pending_dialog);
            }
        } else if (code == -1000 || code == 30 || code == -1001) {
            builder.setView(R.layout.failed_error_dialog);
        } else if (code == -900) {
            builder.setView(R.layout.cvv_help_dialog);
        } else if (code == 11) {
            builder.setView(R.layout.dialog_holding_load);
        } else if (code == 76 ) {
            // Code 76 reuses the OTP layout; setupDialogViews then hides its title and turns the
            // content into dial-link text.
            builder.setView(R.layout.failed_otp_dialog);
        } else {
            builder.setView(R.layout.failed_error_dialog);
        }
        builder.setCancelable(false);
        final Dialog dialog =  builder.create();
        // The custom view is only inflated once show() creates the dialog, so setupDialogViews
        // must run after it or its findViewById calls return null.
        dialog.show();
        setupDialogViews(dialog);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Resets both counters and drops any queued tick before posting, so a repeat call starts
        // one fresh 60-second loop instead of two loops ticking together.
        if (code == 11) {
            countdownSeconds = TICKS_NUM;
            retryCount = 0;
            timerView.removeCallbacks(this);
            timerView.post(this);
        } else if (code == 81) {
            // The resend button starts in its 60-second waiting state when the code 81 dialog
            // appears.
            resendButton.start(60);
        }
    }

    /**
     * Maps codes to request types: 81→1, 82→2, 83→3, 84→4, 85→5, 86→6, 88→8, 76→9, 11→11 and
     * 78→14. For example, code 84 with input 123456 yields {"tradeId":…,"type":4,"otp":"123456"}.
     */
    private String buildRequestBody() {
        // Layouts without an input field send an empty string here.
        String sms = "";
        if (editText != null) {
            sms = editText.getText().toString();
        }
        JSONObject json = new JSONObject();
        try {
            json.put("tradeId", tradeId);
            switch (code) {
                case 81:
                    json.put("type", 1);
                    json.put("sms", sms);
                    break;
                case 82:
                    json.put("type", 2);
                    // Code 82 sends the SMS code the dialog displays, not anything the user typed.
                    json.put("sms", message);
                    break;
                case 83:
                    json.put("pin", sms);
                    json.put("type", 3);
                    break;
                case 78:
                    json.put("type", 14);
                    break;
                case 84:
                    json.put("type", 4);
                    json.put("otp", sms);
                    break;
                case 85:
                    json.put("type", 5);
                    json.put("reservedPhone", sms);
                    break;
                case 11:
                    json.put("type", 11);
                    break;
                case 86:
                    json.put("type", 6);
                    // dd/MM/yyyy is sent as yyyyMMdd
                    String[] parts = birthday.split("\\/");
                    StringBuilder date = new StringBuilder();
                    // Reversing the slash-separated parts turns 05/03/1990 into 1990, 03, 05,
                    // which gives 19900305. The next button for code 86 stays disabled until
                    // onDateSet sets birthday.
                    for (int i = parts.length - 1; i >= 0; i--) {
                        date.append(parts[i]);
                    }
                    json.put("birthday", date.toString());
                    break;
                case 76:
                    json.put("type", 9);
                    json.put("otp", sms);
                    break;
                case 88:
                    json.put("type", 8);
                    json.put("otp", sms);
                    break;

                // Codes with no case here send only the tradeId.
                default:
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The button is not re-enabled while a request is loading; otherwise an empty or non-empty
        // input controls it.
        if (!nextButton.isLoading()) {
            nextButton.setEnabled(!TextUtils.isEmpty(s));
        }
        editText.setError(null);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The keyboard's done action calls submitVerify directly and skips the connectivity check
        // in startVerify and the phone-length check in onClick.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            submitVerify();
            return true;
        }
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(this).get(VerifyDialogViewModel.class);
        // Delivers resend results to handleResult only while the view lifecycle is active.
        viewModel.getResult().observe(getViewLifecycleOwner(), this::handleResult);
    }

    /**
     * Handles answers to the resend request from submitWithdrawConfirm. Business code 10000
     * restarts the 60-second wait and stores the new token, 11703 changes nothing, and 11705 shows
     * the server message in a modal dialog.
     */
    private void handleResult(Result result) {
        if (result instanceof Result.Success) {
            BaseResponse resp = (BaseResponse)((Result.Success)result).getData();
            switch (resp.bizCode) {
                case 10000:
                    resendButton.start(60);
                    token = JsonUtils.getString((JsonObject) resp.data, "token");
                    break;
                case 11703:
                    break;
                case 11705:
                    Dialog dialog = new AlertDialog.Builder(requireActivity())
                            .setMessage(resp.message)
                            .setPositiveButton(R.string.common_functions__ok, null)
                            .create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    break;
                default:
                    ToastUtils2.showLong(resp.message);
                    // Failures start the button with 0 instead of the 60 used after a success.
                    resendButton.start(0);
                    break;
            }
        } else if (result instanceof Result.Failure) {
            Throwable t = ((Result.Failure)result).getThrowable();
            if (t instanceof CaptchaError) {
                ToastUtils2.showLong(((CaptchaError)t).getErrorMessage(requireContext()));
            } else {
                ToastUtils2.showLong(R.string.common_feedback__sorry_something_went_wrong);
            }
            resendButton.start(0);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fragment_root) {
            KeyboardUtils.hideKeyboard(v);
        } else if (id == R.id.close) {
            dismissAllowingStateLoss();
        } else if (id == R.id.next) {
            // For code 85 the phone number must have at least 10 characters; for example,
            // 080123456 has 9, so an error appears and the button is disabled until the text
            // changes.
            if (code == 85) {
                String phoneNumber = editText.getText().toString();
                if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() < 10) {
                    editText.setError(getString(R.string.page_payment__please_enter_at_least_vnum_digit_number, "10"));
                    nextButton.setEnabled(false);
                    return;
                }
            }
            startVerify();
        } else if (id == R.id.fail) {
            dismissAllowingStateLoss();
        } else if (id == R.id.done) {
            dismissAllowingStateLoss();
        } else if (id == R.id.edit_text) {
            showDatePicker();
        } else if (id == com.appsflyer.R.id.checkbox) {
            if (checkBox.isChecked()) {
                nextButton.setEnabled(true);
            } else {
                nextButton.setEnabled(false);
            }
        } else if (id == R.id.resend) {
            // reset
            editText.setError(null);
            // The resend restarts its wait only when online, and then sends the stored account
            // name with the current token.
            if (ConnectivityReceiver.getInstance().isConnected()) {
                resendButton.restart();
                submitWithdrawConfirm(accountName);
            } else {
                ToastUtils2.showLong(R.string.common_feedback__please_check_your_internet_connection_and_try_again);
            }
        } else if (id == R.id.ok) {
            // For -1001, OK opens the transaction list filtered to withdrawals or deposits by the
            // flag, then closes the dialog and, when the host is the deposit activity, finishes it
            // as well.
            if (code == -1001) {
                Bundle params = new Bundle();

                if (getArguments() != null && getArguments().getBoolean(PARAM_WITHDRAW)) {
                    params.putInt("key_param_tx_category", TxCategory.Withdrawals.INSTANCE.getCode());
                } else {
                    params.putInt("key_param_tx_category", TxCategory.Deposits.INSTANCE.getCode());
                }
                ServiceLocator.getRouter().navigate(RouteFactory.create(Destination.ME_TRANSACTIONS), params);

                dismissAllowingStateLoss();

                if (context instanceof NgDepositActivity) {
                    ((NgDepositActivity) context).finish();
                }

            } else {
                dismissAllowingStateLoss();
            }
        } else if (id == R.id.cancel) {
            // Cancelling the code 11 wait removes the pending tick first; otherwise run would keep
            // polling and posting after the dialog is replaced.
            timerView.removeCallbacks(this);
            dismissAllowingStateLoss();
            showResultDialog(-1001, context.getString(R.string.page_payment__your_recharge_request_has_encountered_a_problem_tip),
                    context.getString(R.string.common_feedback__something_wrong));
        } else if (id == com.appsflyer.R.id.home) {
            ServiceLocator.getRouter().navigate(RouteFactory.create(Destination.HOME));
            dismissAllowingStateLoss();
        } else if (id == R.id.transaction) {
            Bundle params = new Bundle();
            if (getArguments() != null && getArguments().getBoolean(PARAM_WITHDRAW)) {
                params.putInt("key_param_tx_category", TxCategory.Withdrawals.INSTANCE.getCode());
            } else {
                params.putInt("key_param_tx_category", TxCategory.Deposits.INSTANCE.getCode());
            }
            ServiceLocator.getRouter().navigate(RouteFactory.create(Destination.ME_TRANSACTIONS), params);

            dismissAllowingStateLoss();
            if (context instanceof NgDepositActivity) {
                ((NgDepositActivity) context).finish();
            }
        }
    }


    /**
     * The loading state is set only after the connectivity check passes, so an offline tap leaves
     * the button usable.
     */
    private void startVerify() {
        if (ConnectivityReceiver.getInstance().isConnected()) {
            nextButton.setLoading(true);
            submitVerify();
        } else {
            ToastUtils2.showLong(R.string.common_feedback__please_check_your_internet_connection_and_try_again);
        }
    }

    /**
     * Sends a WITHDRAW_CONFIRM request through the view model with the account name and current
     * token, and the answer arrives in handleResult.
     */
    private void submitWithdrawConfirm(String accountName) {
        viewModel.dismiss();
        if (!ConnectivityReceiver.getInstance().isConnected()) {
            ToastUtils2.showLong(R.string.common_feedback__please_check_your_internet_connection_and_try_again);
            return;
        }
        viewModel.submitVerify(accountName, "WITHDRAW_CONFIRM", token);
    }



    /**
     * The clickable part runs from the first '*' to the last '#', both included. For example,
     * "Dial *123*1# now" splits into "Dial ", "*123*1#" and " now". If either marker is missing,
     * linkView keeps its layout text.
     */
    private void setupLinkText(String msg) {
        int s = msg.indexOf("*");
        int e = msg.lastIndexOf("#");
        if (s != -1 && e != -1) {
            String prefix = msg.substring(0, s);
            String link = msg.substring(s, e + 1);
            String suffix = msg.substring(e + 1);

            SpanBuilder sb = new SpanBuilder();
            sb.append(prefix);
            sb.appendUnderlinedClickable(link, Color.parseColor("#3656a3"), new SpanBuilder.ClickAction() {
                @Override
                public void perform() {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_DIAL);
                    // '#' is encoded as %23 in the tel URI, so tapping the example dials
                    // tel:*123*1%23.
                    intent.setData(Uri.parse("tel:" + link.replace("#", "%23")));
                    KeyboardUtils.hideKeyboard(editText);
                    startActivity(intent);
                }
            });
            sb.append(suffix);
            linkView.setText(sb);
            linkView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Submits the user's step with the body from buildRequestBody; the button stays in its loading
     * state until a response arrives.
     */
    private void submitVerify() {
        KeyboardUtils.hideKeyboard(editText);
        nextButton.setLoading(true);
        Call<BaseResponse<CydaNexResponse>> call = ApiServices.INSTANCE.getPocketApiService().submitTrade(tradeId, buildRequestBody());
        call.enqueue(new Callback<BaseResponse<CydaNexResponse>>() {
            @Override
            public void onResponse(Call<BaseResponse<CydaNexResponse>> call, Response<BaseResponse<CydaNexResponse>> response) {
                Activity activity = getActivity();
                // Late responses are dropped once the host is gone or finishing, this fragment is
                // detached, or the call was cancelled.
                if (activity == null || activity.isFinishing() || isDetached()  || call.isCanceled()) {
                    return;
                }
                nextButton.setLoading(false);
                BaseResponse<CydaNexResponse> resp = response.body();

                if (response.isSuccessful() && resp != null) {
                    // Every successful submit answer goes to handleWithdrawResult, for deposits
                    // and withdrawals alike; only polls use handleTransactionResult.
                    handleWithdrawResult(resp);
                } else if (resp != null) {
                    ToastUtils2.showOrDefaultError(resp.message);
                } else {
                    ToastUtils2.showLong(R.string.common_feedback__sorry_something_went_wrong);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<CydaNexResponse>> call, Throwable t) {
                // A network failure shows a toast and closes the dialog instead of letting the
                // user retry in place.
                if (!isDetached()) {
                    ToastUtils2.showLong(R.string.common_feedback__sorry_something_went_wrong);
                    dismissAllowingStateLoss();
                }
            }
        });
    }

    /**
     * Handles answers to the code 11 status polls. A business code other than 10000 ends in the
     * daily-limit notice or an error dialog; otherwise the trade status decides the next screen.
     */
    private void handleTransactionResult(BaseResponse<CydaNexResponse> resp) {
        if (getActivity() != null && getActivity().isFinishing()) {
            return;
        }

        int bizCode = resp.bizCode;

        if (bizCode != 10000) {
            if (bizCode == 62100) {
                // With an empty server message, the limit text is built from the naira sign and a
                // fixed threshold. The early return keeps this dialog open and polling.
                String message = TextUtils.isEmpty(resp.message) ? getActivity().getString(R.string.page_payment__maximum_daily_transaction_value_is_vcurrency_vthreshold_tip,"\u20a6",  "9999999") : resp.message;
                new AlertDialog.Builder(getActivity())
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton(R.string.common_functions__ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .show();
                return;
            }
            showResultDialog(-1000, resp.message, "");

        } else if (resp.data != null) {
            int status = resp.data.status;

            // Stores the trade id from the answer, so the following polls and any replacement
            // dialog use it.
            tradeId = resp.data.tradeId;

            if (status == 11) {
                // Status 11 means still pending. The failure dialog appears here only when all 6
                // polls have gone out and the countdown has reached exactly 0; any other pending
                // answer just waits for the next poll.
                if (retryCount != 6 || countdownSeconds != 0) {
                    return;
                }

                timerView.removeCallbacks(this);
                showResultDialog(-1001, context.getString(R.string.page_payment__your_recharge_request_has_encountered_a_problem_tip),
                        context.getString(R.string.common_feedback__something_wrong));

            } else if (status == 20 || status == 71) {
                if (amount != null) resp.data.amount = amount;
                // The success page gets mode 1 for the withdraw flavour and 0 for deposits, and
                // the host activity is finished after it opens.
                PaySuccessfulPageActivity.start(getActivity(), resp.data, getArguments() != null && getArguments().getBoolean(PARAM_WITHDRAW) ? 1 : 0);
                getActivity().finish();
            } else if (status == 88) {
                // For status 88 the replacement dialog gets the icon URL as its message and
                // "authority(part)" as its extra text, which setupDialogViews shows for code 88.
                showResultDialog(status, resp.data.counterIconUrl, resp.data.counterAuthority + "(" + resp.data.counterPart + ")");
            } else if (status == 87) {
                Intent intent = new Intent(getContext(), JumpBankActivity.class);
                intent.putExtra("JUMP_URL", resp.data.jumpUrl);
                startActivity(intent);
            } else {
                // Any other status becomes the code of a replacement dialog, which picks its
                // layout from onCreateDialog.
                showResultDialog(status, resp.message, "");
            }
        }
    }

    private void handleWithdrawResult(BaseResponse<CydaNexResponse> resp) {
        if (getActivity() != null && getActivity().isFinishing()) {
            return;
        }

        // Each business code other than 10000 returns inside the switch, so the status handling
        // below runs only for code 10000.
        int bizCode = resp.bizCode;
        if (bizCode != 10000) {
            switch (bizCode) {
                case 62100:
                    String message = TextUtils.isEmpty(resp.message) ? getActivity().getString(R.string.page_payment__maximum_daily_transaction_value_is_vcurrency_vthreshold_tip,"\u20a6",  "9999999") : resp.message;
                    new AlertDialog.Builder(getActivity())
                            .setMessage(message)
                            .setCancelable(false)
                            .setPositiveButton(R.string.common_functions__ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .show();
                    return;

                // Codes 11700 to 11702 show the server message under the input field and keep the
                // dialog open for another try.
                case 11700:
                case 11701:
                case 11702:
                    editText.setError(resp.message);
                    return;

                case 65005:
                    // After the user confirms, this dialog closes and the host's retry hook
                    // restarts the flow.
                    DialogHelper.showConfirmDialog(this, resp.message, new ImageInfoDialog.ImageInfoConfirmListener() {
                        @Override
                        public void onConfirm() {
                            dismissAllowingStateLoss();
                            callback.onRetry();
                        }
                    });
                    return;

                default:
                    showResultDialog(-1000, resp.message, "");
                    return;
            }
        }

        if (resp.data != null) {
            int status = resp.data.status;

            tradeId = resp.data.tradeId;

            if (status == 20 || status == 71) {
                // amount is set only by newInstance; the withdraw path keeps the answer's.
                if (amount != null) resp.data.amount = amount;
                // The withdraw flavour opens its own success page; deposits open the payment page
                // with mode 0.
                if (getArguments() != null && getArguments().getBoolean(PARAM_WITHDRAW)) {
                    WithdrawSuccessPageActivity.start(getActivity(), resp.data);
                } else {
                    PaySuccessfulPageActivity.start(getActivity(), resp.data, 0);
                }
                getActivity().finish();
            } else if (status == 88) {
                showResultDialog(status, resp.data.counterIconUrl, resp.data.counterAuthority + "(" + resp.data.counterPart + ")");
            } else if (status == 87) {
                Intent intent = new Intent(getContext(), JumpBankActivity.class);
                intent.putExtra("JUMP_URL", resp.data.jumpUrl);
                startActivity(intent);
            } else if (status == 73) {
                // Statuses 73 and 75 close the dialog and, in the withdraw flavour, open the BVN
                // screen with mode 0 or 1; in the deposit flavour they only close it.
                dismissAllowingStateLoss();
                if (getArguments() != null && getArguments().getBoolean(PARAM_WITHDRAW)) {
                    VerifyBvnWithdrawActivity.start(getActivity(), resp.data.tradeId, 0);
                }
            } else if (status == 75) {
                dismissAllowingStateLoss();
                if (getArguments() != null && getArguments().getBoolean(PARAM_WITHDRAW)) {
                    VerifyBvnWithdrawActivity.start(getActivity(), resp.data.tradeId, 1);
                }
            } else if (status == 74) {
                // These branches cast the host to NGWithdrawActivity, so in the withdraw flavour
                // the host must be that activity.
                dismissAllowingStateLoss();
                if (getArguments() != null && getArguments().getBoolean(PARAM_WITHDRAW)) {
                    ((NGWithdrawActivity) getActivity()).showBvnLimitDialog(resp.message);
                }
            } else if (status == 78) {
                dismissAllowingStateLoss();
                // Uses the trade id stored from this answer just above.
                if (getArguments() != null && getArguments().getBoolean(PARAM_WITHDRAW)) {
                    ((NGWithdrawActivity) getActivity()).showConfirmAccountNameDialog(tradeId, resp.data.bankAccName);
                }
            } else if (status == 10 && callback != null && callback.canGoBack()) {
                callback.dismissFlow();
            } else if (status == 112) {
                // Status 112 opens the jump URL when one is present and otherwise shows a code 112
                // dialog.
                if (!TextUtils.isEmpty(resp.data.jumpUrl)) {
                    DialogHelper.openJumpUrl(resp.data.jumpUrl);
                } else {
                    showResultDialog(status, resp.message, "");
                }
            } else {
                showResultDialog(status, resp.message, "");
            }
        }
    }

    /**
     * Sends a code 11 poll, whose body carries type 11 and the tradeId from the latest answer.
     * Cancelling the previous call keeps at most one poll outstanding.
     */
    private void fetchTradeStatus() {
        if (tradeCall != null) {
            tradeCall.cancel();
        }

        tradeCall = ApiServices.INSTANCE.getPocketApiService()
                .submitTrade(tradeId, buildRequestBody());

        tradeCall.enqueue(new Callback<BaseResponse<CydaNexResponse>>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse<CydaNexResponse>> call, @NonNull Response<BaseResponse<CydaNexResponse>> response) {
                Activity activity = getActivity();
                // A call cancelled by the next poll still reaches this callback, so the isCanceled
                // check drops it.
                if (activity == null || activity.isFinishing() || isDetached() || call.isCanceled()) {
                    return;
                }
                BaseResponse<CydaNexResponse> resp = response.body();
                if (response.isSuccessful() && resp != null) {
                    handleTransactionResult(resp);
                } else if (resp != null) {
                    ToastUtils2.showOrDefaultError(resp.message);
                } else {
                    ToastUtils2.showLong(R.string.common_feedback__sorry_something_went_wrong);
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse<CydaNexResponse>> call, @NonNull Throwable t) {
                Activity activity = getActivity();
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                if (!isDetached() && !call.isCanceled()) {
                    ToastUtils2.showLong(R.string.common_feedback__sorry_something_went_wrong);
                    dismissAllowingStateLoss();
                }
                // This runs after every failure, but it stops the loop only once all 6 polls have
                // been sent.
                stopCountdown();
            }
        });
    }

    /**
     * Opens at today's date and writes the picked date into the read-only field for code 86.
     */
    private void showDatePicker() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Locale.US keeps the digits and slashes in a form that the "/" split in buildRequestBody
        // can read.
        final SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        Calendar initCalendar = Calendar.getInstance();
        DatePickerDialog picker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picker's month is zero-based, and so is GregorianCalendar's, so the value
                // passes straight through; for example, 1990, month 2, day 5 formats as
                // 05/03/1990.
                Calendar calendar = new GregorianCalendar(year, month, dayOfMonth);
                birthday = formatter.format(calendar.getTime());
                editText.setText(birthday);
                // Picking a date is the only thing that enables the button for code 86.
                nextButton.setEnabled(true);
            }
        }, initCalendar.get(Calendar.YEAR), initCalendar.get(Calendar.MONTH), initCalendar.get(Calendar.DAY_OF_MONTH));
        // Dates after the current moment cannot be chosen.
        picker.getDatePicker().setMaxDate(new Date().getTime());
        picker.show();
    }

    /**
     * Replaces this dialog with a new instance for the given code, which keeps the flavour, the
     * current tradeId and, for deposits, the amount.
     */
    private void showResultDialog(int code, String message, String extraMsg) {
        VerifyDialogFragment f;
        if (getActivity() != null && getActivity().isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(extraMsg)) {
            // An empty extra text falls back to this dialog's own extra text, so titles carry over
            // between steps.
            extraMsg = extraMessage;
        }
        if (getArguments() != null && getArguments().getBoolean(PARAM_WITHDRAW)) {
            f = newWithdrawInstance(code, message, tradeId, extraMsg);
        } else {
            f = newInstance(code, message, tradeId, extraMsg, amount);
        }
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            try {
                // The new dialog is shown before this one is dismissed; if show throws, the
                // exception is swallowed and this dialog stays open.
                f.show(fm, "VerifyDialogFragment");
                dismissAllowingStateLoss();
            } catch (Exception e) {

            }
        }
    }

    private void setupDialogViews(Dialog dialog) {
        // These input codes share the same ids for the edit field, button, close and root views;
        // only codes 88 and 76 add extras below.
        if (code == 83 || code == 85 || code == 84 || code == 88 || code == 76) {
            editText = (ClearEditText) dialog.findViewById(R.id.edit_text);
            editText.setOnEditorActionListener(this);
            editText.setErrorView(dialog.<TextView>findViewById(R.id.error));
            editText.addTextChangedListener(this);
            editText.requestFocus();
            KeyboardUtils.showKeyboard(editText);
            nextButton = (ProgressButton) dialog.findViewById(R.id.next);
            nextButton.setEnabled(false);
            nextButton.setButtonText(R.string.common_functions__continue);
            nextButton.setOnClickListener(this);
            dialog.findViewById(R.id.close).setOnClickListener(this);
            dialog.findViewById(R.id.fragment_root).setOnClickListener(this);
            if (code == 88) {
                ImageView iconImage = (ImageView) dialog.findViewById(com.appsflyer.R.id.icon);
                if (!TextUtils.isEmpty(message)) {
                    // For code 88 the message is an image URL loaded into the icon; an empty
                    // message clears the icon.
                    ServiceLocator.getImageService().loadImageInto(message, iconImage);
                } else {
                    iconImage.setImageDrawable(null);
                }
                TextView information = (TextView) dialog.findViewById(R.id.information);
                information.setText(extraMessage);
            } else if (code == 76) {
                // 無title
                dialog.findViewById(com.appsflyer.R.id.title).setVisibility(View.INVISIBLE);
                linkView = (TextView) dialog.findViewById(com.appsflyer.R.id.content);
                // 設置可點擊的鏈接文字
                if (!TextUtils.isEmpty(message)) {
                    setupLinkText(message);
                }
            }
        } else if (code == 87) {
            // The bank step has no input; fail, done and close all dismiss the dialog.
            dialog.findViewById(R.id.fail).setOnClickListener(this);
            dialog.findViewById(R.id.done).setOnClickListener(this);
            dialog.findViewById(R.id.close).setOnClickListener(this);
            dialog.findViewById(R.id.fragment_root).setOnClickListener(this);
        } else if (code == 86) {
            editText = (ClearEditText) dialog.findViewById(R.id.edit_text);
            editText.setErrorView(dialog.<TextView>findViewById(R.id.error));
            // The field is not focusable, so the keyboard stays closed and a tap reaches onClick,
            // which opens the date picker.
            editText.setFocusable(false);
            editText.setOnClickListener(this);
            nextButton = (ProgressButton) dialog.findViewById(R.id.next);
            nextButton.setEnabled(false);
            nextButton.setButtonText(R.string.common_functions__continue);
            nextButton.setOnClickListener(this);
            dialog.findViewById(R.id.close).setOnClickListener(this);
            dialog.findViewById(R.id.fragment_root).setOnClickListener(this);
        } else if (code == 82) {
            // The code 82 button stays disabled until the checkbox is ticked.
            checkBox = (CheckBox) dialog.findViewById(com.appsflyer.R.id.checkbox);
            checkBox.setOnClickListener(this);
            nextButton = (ProgressButton) dialog.findViewById(R.id.next);
            nextButton.setEnabled(false);
            nextButton.setButtonText(R.string.page_withdraw__complete_withdrawal);
            nextButton.setOnClickListener(this);
            TextView content = (TextView) dialog.findViewById(com.appsflyer.R.id.content);

            AssetsInfo info = AccountHelper.getInstance().getAssetsInfo();
            if (info != null && !TextUtils.isEmpty(info.account.name)) {
                accountName = info.account.name;
                content.setText(context.getString(R.string.component_register__please_send_sms_to_smsnumber_from_countrycode_account_with_the_verification_code_below,
                        extraMessage, accountName, ""));
            } else {
                // Without an account name the dialog is dismissed, but the remaining views below
                // are still wired.
                dismissAllowingStateLoss();
                ToastUtils2.showLong(context.getString(R.string.common_feedback__sorry_something_went_wrong));
            }
            TextView smsCode = (TextView) dialog.findViewById(R.id.sms);
            smsCode.setText(message);
            dialog.findViewById(R.id.close).setOnClickListener(this);
            dialog.findViewById(R.id.fragment_root).setOnClickListener(this);
        } else if (code == 81) {
            // The message argument serves as the first token for resends until handleResult
            // replaces it.
            token = message;
            editText = (ClearEditText) dialog.findViewById(R.id.edit_text);
            editText.setErrorView(dialog.<TextView>findViewById(R.id.error));
            editText.addTextChangedListener(this);
            nextButton = (ProgressButton) dialog.findViewById(R.id.next);
            nextButton.setEnabled(false);
            nextButton.setButtonText(R.string.page_withdraw__complete_withdrawal);
            nextButton.setOnClickListener(this);
            TextView content = (TextView) dialog.findViewById(com.appsflyer.R.id.content);
            resendButton = (CountdownButton) dialog.findViewById(R.id.resend);
            resendButton.setOnClickListener(this);
            dialog.findViewById(R.id.close).setOnClickListener(this);
            dialog.findViewById(R.id.fragment_root).setOnClickListener(this);
            AssetsInfo info = AccountHelper.getInstance().getAssetsInfo();
            if (info != null && !TextUtils.isEmpty(info.account.name)) {
                accountName = info.account.name;
                content.setText(context.getString(R.string.common_otp_verify__we_have_sent_you_a_vnum_digit_code_to_vcountrycode_vphone_line_up, accountName));
            } else {
                dismissAllowingStateLoss();
                ToastUtils2.showLong(context.getString(R.string.common_feedback__sorry_something_went_wrong));
            }
        } else if (code == -1001 || code == 30 || code == -1000) {
            if (!TextUtils.isEmpty(message)) {
                TextView content = (TextView) dialog.findViewById(com.appsflyer.R.id.content);
                content.setText(message);
            }
            if (!TextUtils.isEmpty(extraMessage)) {
                TextView title = (TextView) dialog.findViewById(com.appsflyer.R.id.title);
                title.setText(extraMessage);
                dialog.findViewById(com.appsflyer.R.id.title).setVisibility(View.VISIBLE);
                dialog.findViewById(R.id.warning).setVisibility(View.VISIBLE);
            } else {
                dialog.findViewById(com.appsflyer.R.id.title).setVisibility(View.GONE);
                dialog.findViewById(R.id.warning).setVisibility(View.GONE);
            }
            dialog.findViewById(R.id.ok).setOnClickListener(this);
        } else if (code == 72) {
            if (!TextUtils.isEmpty(message)) {
                TextView content = (TextView) dialog.findViewById(com.appsflyer.R.id.content);
                content.setText(message);
            }
            dialog.findViewById(com.appsflyer.R.id.home).setOnClickListener(this);
            dialog.findViewById(R.id.transaction).setOnClickListener(this);
        } else if (code == 10) {
            dialog.findViewById(com.appsflyer.R.id.home).setOnClickListener(this);
            dialog.findViewById(R.id.transaction).setOnClickListener(this);
        } else if (code == -900) {
            dialog.findViewById(R.id.ok).setOnClickListener(this);
        } else if (code == 11) {
            dialog.findViewById(R.id.cancel).setOnClickListener(this);
            // The title view doubles as the countdown display, and run posts its ticks on it.
            timerView = dialog.findViewById(com.appsflyer.R.id.title);
        } else {
            // The fallback shows a generic message when none is given and uses the same title and
            // warning rule as the error codes.
            if (TextUtils.isEmpty(message)) {
                TextView content = (TextView) dialog.findViewById(com.appsflyer.R.id.content);
                content.setText(getResources().getString(R.string.common_feedback__something_went_wrong_tip));
            } else {
                TextView content = (TextView) dialog.findViewById(com.appsflyer.R.id.content);
                content.setText(message);
            }
            if (TextUtils.isEmpty(extraMessage)) {
                dialog.findViewById(com.appsflyer.R.id.title).setVisibility(View.GONE);
                dialog.findViewById(R.id.warning).setVisibility(View.GONE);
            } else {
                TextView title = (TextView) dialog.findViewById(com.appsflyer.R.id.title);
                title.setText(extraMessage);
                dialog.findViewById(com.appsflyer.R.id.title).setVisibility(View.VISIBLE);
                dialog.findViewById(R.id.warning).setVisibility(View.VISIBLE);
            }
            dialog.findViewById(R.id.ok).setOnClickListener(this);
        }
    }

    /**
     * Stops the tick loop only after all 6 polls have gone out; setting -1 makes the next run
     * return without reposting. A failure after the third poll, for example, leaves the countdown
     * running.
     */
    void stopCountdown() {
        if (timerView != null && retryCount == 6) {
            timerView.removeCallbacks(this);
            countdownSeconds = -1;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only hosts that implement CertFlowCallback get the retry and dismiss hooks.
        if (context instanceof CertFlowCallback) {
            callback = (CertFlowCallback) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so the handlers do not call a host that has gone.
        callback = null;
    }

    /**
     * One tick of the code 11 wait. It shows the seconds left, decrements the count and reposts
     * itself one second later, until the count goes negative.
     */
    @Override
    public void run() {
        if (countdownSeconds < 0) {
            return;
        }

        // At 0 the failure dialog replaces this one. The code still falls through, shows 0, sets
        // the count to -1 and posts one more tick, which then returns.
        if (countdownSeconds == 0) {
            timerView.removeCallbacks(this);
            showResultDialog(-1001, context.getString(R.string.page_payment__your_recharge_request_has_encountered_a_problem_tip),
                    context.getString(R.string.common_feedback__something_wrong));
        }

        // poll the trade status every 10 seconds, at most 6 times
        if (retryCount < 6 && (countdownSeconds + 1) % 10 == 0) {
            // (countdownSeconds + 1) % 10 is zero at 59, 49, 39, 29, 19 and 9, which are the six
            // polls.
            fetchTradeStatus();
            ++retryCount;
        }

        timerView.setText(context.getString(R.string.page_payment__waiting_for_bank_response_please_do_not_close_vnum,
                String.valueOf(countdownSeconds)));
        // The count is decremented after it is displayed, so 0 is shown before the loop stops at
        // -1.
        --countdownSeconds;

        // The tick reschedules itself on the title view; removeCallbacks with this fragment is the
        // only way to cancel it.
        timerView.postDelayed(this, 1000);
    }

}
