/*
 * Lists the three checks a user must complete before transfers can be enabled (BVN, withdrawal PIN
 * and email) and sends the enable request once all three are done. The status arrives first as the
 * transferStatus argument. It is refreshed on every onResume by fetchTransferStatus, with a
 * progress dialog shown until the call ends, and updateVerificationStatus then redraws each row
 * and gates the enable button. Tapping a pending row opens its verification screen. Tapping enable
 * sends an OTP through LegacyOtpViewModel, whose reply opens TransferPinActivity with the
 * remaining message count.
 */
package com.elnetia.android.paystack.p2p;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import app.service.ApiServices;
import app.payment.counter.VerifyResult;
import app.util.ActivityNavigator;
import app.util.DrawableTint;
import app.util.JsonUtils;
import app.favorites.ToastUtils2;
import app.verify.BirthdayVerifyViewModel;

import com.google.gson.JsonObject;
import com.elnetia.android.account.otp.viewmodel.LegacyOtpViewModel;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.data.SimpleResponseWrapper;
import com.elnetia.android.data.TransferStatus;
import com.elnetia.android.gp.R;
import com.elnetia.android.service.AssetsInfo;
import com.elnetia.android.service.IGetAccountInfo;
import com.elnetia.android.melvario.WithdrawalPinActivity;
import com.elnetia.android.user.ChangeUserInfoActivity;
import com.elnetia.android.widget.ProgressButton;

import retrofit2.Call;
import retrofit2.Response;

public class TransferVerifyFragment extends BaseTransferFragment implements IGetAccountInfo, View.OnClickListener {

    /**
     * Created once per fragment instance and reused when the view is recreated, so listeners and
     * observers are set up only once.
     */
    private View rootView;

    private TextView bvnEntranceView;

    private TextView withdrawalPinEntranceView;

    private TextView emailEntranceView;

    private ProgressButton enableButton;

    private ProgressDialog progressDialog;

    /**
     * Holds the latest status request so that a new fetch or onPause can cancel it.
     */
    private Call<BaseResponse<TransferStatus>> transferStatusCall;

    /**
     * Filled from the OTP reply and passed to TransferPinActivity; it is zero when the reply
     * reports an error.
     */
    private int remainingOtpCount;

    private LegacyOtpViewModel otpViewModel;

    /**
     * A row whose check is done shows a check mark and is disabled; a pending row shows an arrow
     * and is enabled. The enable button needs all three flags true: for example, bvn and email
     * true with withdrawPin false keeps it disabled.
     */
    private void updateVerificationStatus(TransferStatus transferStatus) {
        if (transferStatus != null) {
            if (transferStatus.bvn) {
                bvnEntranceView.setCompoundDrawablesWithIntrinsicBounds(
                        DrawableTint.tintResource(rootView.getContext(), R.drawable.icon_bvn, Color.parseColor("#9CA0AB")),
                        null,
                        DrawableTint.tintResource(rootView.getContext(), R.drawable.transfer_verify_check, Color.parseColor("#0d9737")),
                        null
                );
                bvnEntranceView.setEnabled(false);
            } else {
                bvnEntranceView.setCompoundDrawablesWithIntrinsicBounds(
                        DrawableTint.tintResource(rootView.getContext(), R.drawable.icon_bvn, Color.parseColor("#9CA0AB")),
                        null,
                        DrawableTint.tintResource(rootView.getContext(), R.drawable.ic_keyboard_arrow_right_black_24dp, Color.parseColor("#9CA0AB")),
                        null
                );
                bvnEntranceView.setEnabled(true);
            }

            if (transferStatus.withdrawPin) {
                withdrawalPinEntranceView.setCompoundDrawablesWithIntrinsicBounds(
                        DrawableTint.tintResource(rootView.getContext(), R.drawable.icon_withdraw, Color.parseColor("#9CA0AB")),
                        null,
                        DrawableTint.tintResource(rootView.getContext(), R.drawable.transfer_verify_check, Color.parseColor("#0d9737")),
                        null
                );
                withdrawalPinEntranceView.setEnabled(false);
            } else {
                withdrawalPinEntranceView.setCompoundDrawablesWithIntrinsicBounds(
                        DrawableTint.tintResource(rootView.getContext(), R.drawable.icon_withdraw, Color.parseColor("#9CA0AB")),
                        null,
                        DrawableTint.tintResource(rootView.getContext(), R.drawable.ic_keyboard_arrow_right_black_24dp, Color.parseColor("#9CA0AB")),
                        null
                );
                withdrawalPinEntranceView.setEnabled(true);
            }

            if (transferStatus.email) {
                emailEntranceView.setCompoundDrawablesWithIntrinsicBounds(
                        DrawableTint.tintResource(rootView.getContext(), R.drawable.icon_email, Color.parseColor("#9CA0AB")),
                        null,
                        DrawableTint.tintResource(rootView.getContext(), R.drawable.transfer_verify_check, Color.parseColor("#0d9737")),
                        null
                );
                emailEntranceView.setEnabled(false);
            } else {
                emailEntranceView.setCompoundDrawablesWithIntrinsicBounds(
                        DrawableTint.tintResource(rootView.getContext(), R.drawable.icon_email, Color.parseColor("#9CA0AB")),
                        null,
                        DrawableTint.tintResource(rootView.getContext(), R.drawable.ic_keyboard_arrow_right_black_24dp, Color.parseColor("#9CA0AB")),
                        null
                );
                emailEntranceView.setEnabled(true);
            }

            enableButton.setEnabled(transferStatus.bvn && transferStatus.withdrawPin && transferStatus.email);
        } else {
            // A null status resets all three rows to arrows and disables the button, but leaves
            // each row's enabled state as it was.
            bvnEntranceView.setCompoundDrawablesWithIntrinsicBounds(DrawableTint.tintResource(rootView.getContext(), R.drawable.icon_bvn, Color.parseColor("#9CA0AB")), null, DrawableTint.tintResource(rootView.getContext(), R.drawable.ic_keyboard_arrow_right_black_24dp, Color.parseColor("#9CA0AB")), null);
            withdrawalPinEntranceView.setCompoundDrawablesWithIntrinsicBounds(DrawableTint.tintResource(rootView.getContext(), R.drawable.icon_withdraw, Color.parseColor("#9CA0AB")), null, DrawableTint.tintResource(rootView.getContext(), R.drawable.ic_keyboard_arrow_right_black_24dp, Color.parseColor("#9CA0AB")), null);
            emailEntranceView.setCompoundDrawablesWithIntrinsicBounds(DrawableTint.tintResource(rootView.getContext(), R.drawable.icon_email, Color.parseColor("#9CA0AB")), null, DrawableTint.tintResource(rootView.getContext(), R.drawable.ic_keyboard_arrow_right_black_24dp, Color.parseColor("#9CA0AB")), null);

            enableButton.setEnabled(false);
        }
    }

    private void fetchTransferStatus() {
        // Only one request is in flight at a time, so a late reply from an older call cannot
        // overwrite a newer one.
        if (transferStatusCall != null) {
            transferStatusCall.cancel();
        }

        transferStatusCall = ApiServices.INSTANCE.getPocketApiService().getTransferStatus();
        transferStatusCall.enqueue(new SimpleResponseWrapper<TransferStatus>(this) {
            @Override
            public void onSuccess(TransferStatus data) {
                super.onSuccess(data);
                // The dialog was shown by onResume, and both callbacks dismiss it, so it does not
                // stay up after the call ends.
                progressDialog.dismiss();
                updateVerificationStatus(data);
            }

            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                progressDialog.dismiss();
            }
        });
    }

    private void observeViewModels() {
        // Both view models are scoped to this fragment and observed with its own lifecycle. This
        // runs only once, in the first onCreateView, so observers are not added twice.
        BirthdayVerifyViewModel model = new ViewModelProvider(this).get(BirthdayVerifyViewModel.class);
        model.verifyResult.observe(this, TransferVerifyFragment::onAccountChanged);

        otpViewModel = new ViewModelProvider(this).get(LegacyOtpViewModel.class);
        otpViewModel.otpResponse.observe(this, this::handleOtpResponse);
    }

    private static void onAccountChanged(VerifyResult verifyResult) {
        // The result needs no handling on this screen.
    }

    private void handleOtpResponse(Response<BaseResponse<JsonObject>> response) {
        // A null response leaves the button in its loading, disabled state.
        if (response == null) {
            return;
        }

        BaseResponse<JsonObject> body = response.body();
        // A failed or empty reply resets the button without opening the PIN screen.
        if (!response.isSuccessful() || body == null) {
            enableButton.setLoading(false);
            enableButton.setEnabled(true);
            return;
        }

        // Any code other than 10000 shows the server message, or a default, and still opens the
        // PIN screen with a count of zero.
        if (body.bizCode != 10000) {
            remainingOtpCount = 0;
            ToastUtils2.showOrDefaultError(body.message);
        } else {
            // remainMsgNum falls back to 0 when the data object does not contain it.
            remainingOtpCount = JsonUtils.getInt(body.data, "remainMsgNum", 0);
        }

        // 11400 is the request code for the PIN screen; onActivityResult in this class acts only
        // on request code 1100.
        TransferPinActivity.startForResult(this, 11400, remainingOtpCount);
        enableButton.setLoading(false);
        enableButton.setEnabled(true);
    }

    public static TransferVerifyFragment newInstance(TransferStatus transferStatus) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("transferStatus", transferStatus);

        TransferVerifyFragment fragment = new TransferVerifyFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The BVN and withdrawal PIN screens share request code 1100 and are told apart by result
        // code: 101 marks BVN as done and 2100 marks the withdrawal PIN as done. These updates are
        // only visual; the status fetch in the following onResume redraws all rows and the enable
        // button.
        if (requestCode == 1100 && resultCode == 101) {
            bvnEntranceView.setEnabled(false);
            bvnEntranceView.setCompoundDrawablesWithIntrinsicBounds(
                    DrawableTint.tintResource(rootView.getContext(), R.drawable.icon_bvn, Color.parseColor("#9CA0AB")),
                    null,
                    DrawableTint.tintResource(rootView.getContext(), R.drawable.transfer_verify_check, Color.parseColor("#0d9737")),
                    null
            );
        }
        if (requestCode == 1100 && resultCode == 2100) {
            withdrawalPinEntranceView.setEnabled(false);
            withdrawalPinEntranceView.setCompoundDrawablesWithIntrinsicBounds(
                    DrawableTint.tintResource(rootView.getContext(), R.drawable.icon_withdraw, Color.parseColor("#9CA0AB")),
                    null,
                    DrawableTint.tintResource(rootView.getContext(), R.drawable.transfer_verify_check, Color.parseColor("#0d9737")),
                    null
            );
        }
    }

    @Override
    public void onAccountInfoUpdate(AssetsInfo assetsInfo) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bvn_entrance) {
            // Each row is disabled before launching, so a second tap cannot open its screen twice.
            // The status refresh on return re-enables rows that are still pending.
            bvnEntranceView.setEnabled(false);
            startActivityForResult(new Intent(getActivity(), TransferBvnActivity.class), 1100);
        } else if (v.getId() == R.id.withdrawal_pin_entrance) {
            withdrawalPinEntranceView.setEnabled(false);
            WithdrawalPinActivity.startForResult(this, 1100);
        } else if (v.getId() == R.id.email_entrance) {
            emailEntranceView.setEnabled(false);
            Intent intent = new Intent(getActivity(), ChangeUserInfoActivity.class);
            intent.putExtra("title_property", 6);
            // The email screen is started without a result, so its outcome shows only through the
            // status refreshed on resume.
            ActivityNavigator.startActivity(getContext(), intent);
        } else if (v.getId() == R.id.enable) {
            // The enable button stays disabled and loading until handleOtpResponse sees a reply.
            otpViewModel.sendOtp("TRANSFER_ENABLE");
            enableButton.setLoading(true);
            enableButton.setEnabled(false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_transfer_verify, container, false);
            bvnEntranceView = (TextView) rootView.findViewById(R.id.bvn_entrance);
            withdrawalPinEntranceView = (TextView) rootView.findViewById(R.id.withdrawal_pin_entrance);
            emailEntranceView = (TextView) rootView.findViewById(R.id.email_entrance);

            enableButton = (ProgressButton) rootView.findViewById(R.id.enable);

            bvnEntranceView.setOnClickListener(this);
            withdrawalPinEntranceView.setOnClickListener(this);
            emailEntranceView.setOnClickListener(this);

            // The rows and the button start disabled until a status enables them.
            bvnEntranceView.setEnabled(false);
            withdrawalPinEntranceView.setEnabled(false);
            emailEntranceView.setEnabled(false);
            enableButton.setOnClickListener(this);
            enableButton.setButtonText(R.string.common_functions__enable);
            enableButton.setEnabled(false);

            // One dialog is built together with the view and reused by every onResume and onPause
            // pair.
            progressDialog = new ProgressDialog(getActivity(), R.style.BrandProgressDialogTheme);
            progressDialog.setTitle(null);
            progressDialog.setMessage(getString(R.string.page_payment__being_processed_dot));
            progressDialog.setIndeterminate(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            // Neither a touch nor the back key closes it, so it closes only when the status call
            // ends or the fragment pauses.
            progressDialog.setOnCancelListener(null);

            // Without arguments, the rows stay in their disabled start state until the first fetch
            // returns.
            if (getArguments() != null) {
                updateVerificationStatus((TransferStatus) getArguments().getParcelable("transferStatus"));
            }

            observeViewModels();
        }

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissing and cancelling on pause means nothing updates the views while the fragment is
        // not in front; onResume starts a fresh fetch.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (transferStatusCall != null) {
            transferStatusCall.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

        fetchTransferStatus();
    }
}
