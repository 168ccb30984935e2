/*
 * Lets a newly registered user submit an optional referral code or go back to the main screen. A
 * text watcher switches the input's background and clear icon depending on whether the field holds
 * text, and hides any earlier error. Submitting calls the patron API asynchronously. A bizCode of
 * 10000 swaps the input section for a success section showing the used code and logs a sign-up
 * event. Any other code shows the server's message, and a network failure shows a no-connection
 * message, both with the fail background. Pressing back and tapping the back-home container both
 * finish this screen and bring MainActivity forward.
 */
package com.elnetia.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.service.ApiServices;
import app.util.ActivityNavigator;
import app.util.ServiceLocator;
import app.notification2.PushTokenManager;

import com.google.gson.JsonObject;
import com.elnetia.android.account.AccountActivationEvent;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.gp.R;
import com.elnetia.android.home.MainActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own click listener, so one onClick dispatch by view id serves all three
 * views wired in initViews.
 */
public class AccRegistrationSuccessActivity extends BaseActivity2 implements AccountActivationEvent, View.OnClickListener {
    private ConstraintLayout referCodeContainer;
    private ConstraintLayout backHomeContainer;
    private ConstraintLayout successContainer;
    private Button applyButton;
    private EditText referEditText;
    private TextView errorMsg;
    private TextView usedCode;
    private ImageView editCleaner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_success);
        initViews();
    }

    private void initViews() {
        referCodeContainer = (ConstraintLayout) findViewById(R.id.refer_code_container);
        backHomeContainer = (ConstraintLayout) findViewById(R.id.back_home_container);
        successContainer = (ConstraintLayout) findViewById(R.id.success__container);
        applyButton = (Button) findViewById(R.id.apply_button);
        referEditText = (EditText) findViewById(R.id.refer_edittext);
        errorMsg = (TextView) findViewById(R.id.error_msg);
        usedCode = (TextView) findViewById(R.id.used_code);
        editCleaner = (ImageView) findViewById(R.id.edit_cleaner);
        applyButton.setOnClickListener(this);
        backHomeContainer.setOnClickListener(this);
        editCleaner.setOnClickListener(this);
        // Only afterTextChanged does work. It reads referEditText directly instead of the Editable
        // argument, which holds the same content.
        referEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // TextUtils.isEmpty only checks for zero length, so text made only of spaces still
                // counts as filled and gets the success background and the clear icon.
                if (!TextUtils.isEmpty(referEditText.getText())) {
                    referCodeContainer.setBackgroundResource(R.drawable.register_success_bg);
                    editCleaner.setVisibility(View.VISIBLE);
                } else {
                    referCodeContainer.setBackgroundResource(R.drawable.register_default_bg);
                    editCleaner.setVisibility(View.GONE);
                }
                // Every edit hides the error, so a rejection or network message stays only until
                // the user types again.
                errorMsg.setVisibility(View.GONE);
            }
        });
    }

    private void submitReferCode() {
        String referCode = referEditText.getText().toString();
        // An empty field sends no request and shows no feedback, so tapping apply does nothing.
        if (!TextUtils.isEmpty(referCode)) {
            ApiServices.INSTANCE.getPatronApiService().submitInviteCode(referCode, "", "").enqueue(
                    new Callback<BaseResponse<JsonObject>>() {

                        @Override
                        public void onResponse(Call<BaseResponse<JsonObject>> call, Response<BaseResponse<JsonObject>> response) {
                            BaseResponse<JsonObject> rsp = response.body();
                            // A non-2xx response or a missing body leaves the screen unchanged,
                            // with no error shown, and the user can tap apply again.
                            if (response.isSuccessful() && rsp != null) {
                                // Only bizCode 10000 counts as accepted. Every other value is
                                // treated as a rejection whose text comes from the server.
                                if (rsp.bizCode == 10000) {
                                    // referCode was captured when the request was sent, so the
                                    // submitted code is shown even if the field was edited while
                                    // the call was in flight.
                                    usedCode.setText(referCode);
                                    referCodeContainer.setVisibility(View.GONE);
                                    successContainer.setVisibility(View.VISIBLE);
                                    ServiceLocator.getReportHelperService().logSignUp("enter_refer_code", PushTokenManager.deviceId());
                                } else {
                                    // The server's message is shown as is, styled in the warning
                                    // color, and the field's border switches to the fail
                                    // background.
                                    errorMsg.setText(rsp.message);
                                    int color = ContextCompat.getColor(errorMsg.getContext(), R.color.warning_primary);
                                    errorMsg.setTextColor(color);
                                    errorMsg.setVisibility(View.VISIBLE);
                                    referCodeContainer.setBackgroundResource(R.drawable.register_fail_bg);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<BaseResponse<JsonObject>> call, Throwable t) {
                            // Same styling as a business rejection, but with a fixed no-connection
                            // string because there is no response body to read.
                            errorMsg.setText(R.string.common_feedback__no_internet_connection_try_again);
                            int color = ContextCompat.getColor(errorMsg.getContext(), R.color.warning_primary);
                            errorMsg.setTextColor(color);
                            errorMsg.setVisibility(View.VISIBLE);
                            referCodeContainer.setBackgroundResource(R.drawable.register_fail_bg);
                        }
                    });
        }
    }

    @Override
    public void onBackPressed() {
        // Back never returns to the previous screen. It always leads to MainActivity.
        returnToMain();
    }

    private void returnToMain() {
        finish();
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing MainActivity in the
        // task, so the registration screens are not left on the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ActivityNavigator.startActivity(getApplicationContext(), intent);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.apply_button) {
            submitReferCode();
        } else if (view.getId() == R.id.back_home_container) {
            returnToMain();
        } else if (view.getId() == R.id.edit_cleaner) {
            // Setting empty text fires the text watcher, which restores the default background,
            // hides the clear icon and hides the error.
            referEditText.setText("");
        }
    }
}
