/*
 * Shows the first and last name held with the BVN as read-only fields plus an editable email,
 * prefilled through ConfirmNameViewModel, and sends them back to confirm. onCreate disables the
 * button, binds the three fields, observes confirmResult and updateResult, and then calls refresh.
 * After that, only the prefill answer decides whether the button becomes usable. certStatus is
 * copied from the prefill and returned unchanged in the submission. Back, close and the accepted
 * answer all leave through finishWithResult.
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
 * Nigeria, BVN verified (cert status 310): the user confirms the name held with the BVN, which
 * cannot be edited here, and may add an email. Like ConfirmNameActivity it finishes with 5001 when
 * closed and 5002 once the confirmation is accepted; "extra_source" (default 2000) tells where it
 * was opened from.
 */
public class NameBvnActivity extends BaseActivity2 implements View.OnClickListener {
    private InputInfoLayout firstNameLayout;
    private InputInfoLayout lastNameLayout;
    private InputInfoLayout emailLayout;
    private TextView confirmButton;
    private ConfirmNameViewModel viewModel;
    private int certStatus;
    /**
     * The default matches the getIntExtra fallback, so a missing extra and the field's start value
     * agree.
     */
    private int sourceType = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name_bvn);
        sourceType = getIntent().getIntExtra("extra_source", 2000);
        confirmButton = findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);
        // The change listener does nothing, so from here on only the prefill observer can turn the
        // button on.
        confirmButton.setEnabled(false);
        findViewById(R.id.btn_close).setOnClickListener(this);
        firstNameLayout = findViewById(R.id.confirm_account_info_first_name);
        lastNameLayout = findViewById(R.id.confirm_account_info_last_name);
        emailLayout = findViewById(R.id.confirm_account_info_email);
        InputInfoLayout.OnInputChangeListener listener = new InputInfoLayout.OnInputChangeListener() {
            @Override
            public void onInputChanged(String key, Editable editable) {
            }

            @Override
            public void onInputSubmitted(String key, Editable editable) {
            }
        };
        firstNameLayout.bindWithContent("FIRST_NAME", R.drawable.comb_edit_text_bg, "", false, listener);
        lastNameLayout.bindWithContent("LAST_NAME", R.drawable.comb_edit_text_bg, "", false, listener);
        // Only the email is bound with true, so it is the one field the user fills in.
        emailLayout.bindWithContent("E_MAIL", R.drawable.comb_edit_text_bg, "", true, listener);

        viewModel = new ViewModelProvider(this).get(ConfirmNameViewModel.class);
        viewModel.confirmResult.observe(this, info -> {
            // On a null or 5000 answer the button is never enabled, so the user can only close.
            if (info == null || info.code == 5000) {
                showError(info == null ? null : info.message);
                return;
            }
            // If the server returns both names empty the button stays off; one name alone, for
            // example only a last name, is enough to enable it.
            certStatus = info.certStatus;
            firstNameLayout.setContent(info.firstName);
            lastNameLayout.setContent(info.lastName);
            emailLayout.setContent(info.email);
            // The BVN names are on record, so the user can only confirm them.
            confirmButton.setEnabled(!TextUtils.isEmpty(info.firstName) || !TextUtils.isEmpty(info.lastName));
        });
        viewModel.updateResult.observe(this, info -> {
            if (info == null || info.code == 5000) {
                showError(info == null ? null : info.message);
                return;
            }
            // Saves the answer's code as the cert status, then finishes with 5002.
            AccountHelper.getInstance().saveUserCertStatus(info.code);
            Toast.makeText(this, R.string.page_payment__account_info_confirmed, Toast.LENGTH_SHORT).show();
            finishWithResult(5002);
        });
        viewModel.refresh();
    }

    private void showError(String message) {
        Toast.makeText(this, TextUtils.isEmpty(message)
                ? getString(R.string.common_feedback__sorry_something_went_wrong) : message,
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Pairs setResult with finish so every exit reports a code to the caller.
     */
    private void finishWithResult(int resultCode) {
        setResult(resultCode);
        finish();
    }

    @Override
    public void onBackPressed() {
        finishWithResult(5001);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_close) {
            finishWithResult(5001);
        } else if (view.getId() == R.id.btn_confirm) {
            // Uses the four-argument CertInfo: the names as shown, the typed email (possibly
            // empty) and certStatus from the prefill.
            viewModel.submit(new CertInfo(
                    firstNameLayout.getInputData().toString(),
                    lastNameLayout.getInputData().toString(),
                    emailLayout.getInputData().toString(),
                    certStatus));
        }
    }
}
