/*
 * Shows a two-field name form that ConfirmNameViewModel fills from the server and then sends back
 * as a certification update. onCreate binds both editable fields to updateConfirmButton. It then
 * observes confirmResult, which prefills the form, and updateResult, which reports the submission,
 * and only after that calls refresh. certStatus is the state the two share: it is copied from the
 * prefill and sent back unchanged with the submission. A null answer or code 5000 on either stream
 * only shows a toast and leaves the screen open.
 */
package com.elnetia.android.account.confirm.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.elnetia.android.activity.BaseActivity2;
import com.elnetia.android.auth.AccountHelper;
import com.elnetia.android.bvn.widget.InputInfoLayout;
import com.elnetia.android.gp.R;

import cert.CertInfo;
import viewmodels.ConfirmNameViewModel;

/**
 * Ghana and Uganda: the user enters or corrects first and last name and submits them with code 340
 * and the user id, as ConfirmNameActivity does for Ghana. The "source" extra ("deposit" or
 * "withdraw") says which flow asked. It finishes with 5001 when closed and 5002 once the request is
 * accepted.
 */
public class CommonConfirmNameActivity extends BaseActivity2 implements View.OnClickListener {
    private InputInfoLayout firstNameLayout;
    private InputInfoLayout lastNameLayout;
    private TextView confirmButton;
    private ConfirmNameViewModel viewModel;
    /**
     * Taken from the last prefill answer and stays 0 if none arrived before the user submits.
     */
    private int certStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_confirm_name);
        confirmButton = findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);
        findViewById(R.id.btn_close).setOnClickListener(this);
        firstNameLayout = findViewById(R.id.confirm_account_info_first_name);
        lastNameLayout = findViewById(R.id.confirm_account_info_last_name);
        InputInfoLayout.OnInputChangeListener listener = new InputInfoLayout.OnInputChangeListener() {
            @Override
            public void onInputChanged(String key, Editable editable) {
                updateConfirmButton();
            }

            @Override
            public void onInputSubmitted(String key, Editable editable) {
            }
        };
        // The names are bound with true here, where NameBvnActivity passes false for the names it
        // only lets the user confirm. The empty string is the content before the prefill arrives.
        firstNameLayout.bindWithContent("FIRST_NAME", R.drawable.comb_edit_text_bg, "", true, listener);
        lastNameLayout.bindWithContent("LAST_NAME", R.drawable.comb_edit_text_bg, "", true, listener);
        // Runs once before any input, so the empty form starts with the button disabled.
        updateConfirmButton();

        viewModel = new ViewModelProvider(this).get(ConfirmNameViewModel.class);
        viewModel.confirmResult.observe(this, info -> {
            // Code 5000 counts as a refusal, and showError falls back to the generic apology when
            // the answer carries no message.
            if (info == null || info.code == 5000) {
                showError(info == null ? null : info.message);
                return;
            }
            certStatus = info.certStatus;
            firstNameLayout.setContent(info.firstName);
            lastNameLayout.setContent(info.lastName);
            // Called again after the prefill so the button follows the filled names: two non-empty
            // names enable it, and one blank name keeps it off.
            updateConfirmButton();
        });
        viewModel.updateResult.observe(this, info -> {
            if (info == null || info.code == 5000) {
                showError(info == null ? null : info.message);
                return;
            }
            // Stores the answer's code as the user's cert status before reporting 5002 and
            // closing.
            AccountHelper.getInstance().saveUserCertStatus(info.code);
            Toast.makeText(this, R.string.page_payment__pending_request, Toast.LENGTH_SHORT).show();
            setResult(5002);
            finish();
        });
        viewModel.refresh();
    }

    /** Both names are needed. */
    private void updateConfirmButton() {
        // Checks raw length, not trimmed text, so a name made only of spaces counts as filled.
        confirmButton.setEnabled(firstNameLayout.getInputData().length() > 0
                && lastNameLayout.getInputData().length() > 0);
    }

    private void showError(String message) {
        Toast.makeText(this, TextUtils.isEmpty(message)
                ? getString(R.string.common_feedback__sorry_something_went_wrong) : message,
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        setResult(5001);
        finish();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_close) {
            onBackPressed();
        } else if (view.getId() == R.id.btn_confirm) {
            // Sends the typed names, an empty third field, the prefilled certStatus, the fixed
            // code 340 and the current user id; the outcome comes back through updateResult.
            viewModel.submit(new CertInfo(
                    firstNameLayout.getInputData().toString(),
                    lastNameLayout.getInputData().toString(),
                    "",
                    certStatus,
                    340,
                    AccountHelper.getInstance().getUserId()));
        }
    }
}
