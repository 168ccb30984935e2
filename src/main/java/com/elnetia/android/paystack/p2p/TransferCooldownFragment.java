/*
 * Decides which transfer screen to show from the transfer status held in the activity-wide
 * WithdrawViewModel, and shows a countdown while transfers are on hold. Each onResume asks the
 * view model to reload the status. The observer then replaces this fragment in R.id.frame with
 * TransferFragment or TransferVerifyFragment, or starts a CountDownTimer that reloads the status
 * when it ends. The timer and its text view are shared state: a new countdown cancels the old one,
 * and onDestroyView cancels any running one.
 */
package com.elnetia.android.paystack.p2p;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.torvirel.WithdrawViewModel;

import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.data.TransferStatus;
import com.elnetia.android.fragment.AssetsAwareFragment;
import com.elnetia.android.gp.R;

import java.util.concurrent.TimeUnit;

import retrofit2.Response;

public class TransferCooldownFragment extends AssetsAwareFragment {

    /**
     * Kept across view recreation, so the layout is inflated only once per fragment instance.
     */
    private View rootView;

    private TextView cooldownTimerView;

    private CountDownTimer countDownTimer;

    private WithdrawViewModel transferViewModel;

    @SuppressLint("DefaultLocale")
    private String formatMillis(long millis) {
        return String.format("%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(millis),
                TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
                TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
        );
    }

    private void observeViewModel() {
        // Scoped to the activity, so other fragments in the same activity see the same status
        // data.
        transferViewModel = new ViewModelProvider(requireActivity()).get(WithdrawViewModel.class);
        // Observing with the view lifecycle owner ties the subscription to the current view, so
        // registering again on each onCreateView does not pile up observers.
        transferViewModel.transferStatusResult.observe(getViewLifecycleOwner(), this::handleStatusResponse);
    }

    private void handleStatusResponse(Response<BaseResponse<TransferStatus>> response) {
        // A missing, failed or empty response leaves the screen and any running countdown as they
        // are.
        if (response == null || !response.isSuccessful()) {
            return;
        }

        BaseResponse<TransferStatus> body = response.body();
        if (body == null || body.data == null) {
            return;
        }

        // 10000 is the success code. Any other code hides the timer through startCountdown(-1).
        if (body.bizCode == 10000) {
            if (body.data.enableTransfer) {
                Fragment fragment = TransferFragment.newInstance(false);
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.frame, fragment, "TransferFragment")
                        .commitAllowingStateLoss();
            } else {
                // enableTime is compared with System.currentTimeMillis, so it is an epoch time in
                // milliseconds. A value of zero or less means there is no hold time, which leads
                // to the verification screen.
                if (body.data.enableTime > 0) {
                    // A hold that has already expired opens the transfer screen with true. A hold
                    // still running counts down the remaining time: for example, 90,000 ms ahead
                    // shows 00:01:29 on the first tick, because seconds are truncated.
                    if (body.data.enableTime - System.currentTimeMillis() < 0) {
                        Fragment fragment = TransferFragment.newInstance(true);
                        getActivity().getSupportFragmentManager().beginTransaction()
                                .replace(R.id.frame, fragment, "TransferFragment")
                                .commitAllowingStateLoss();
                    } else {
                        startCountdown(body.data.enableTime - System.currentTimeMillis());
                    }
                } else {
                    Fragment fragment = TransferVerifyFragment.newInstance(body.data);
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .replace(R.id.frame, fragment, "TransferVerifyFragment")
                            .commitAllowingStateLoss();
                }
            }
        } else {
            startCountdown(-1);
        }
    }

    public static TransferCooldownFragment newInstance() {
        return new TransferCooldownFragment();
    }

    /**
     * A negative argument means stop: it cancels any timer and hides the view instead of counting.
     */
    private void startCountdown(long millis) {
        if (millis >= 0) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            cooldownTimerView.setVisibility(View.VISIBLE);
            countDownTimer = new CountDownTimer(millis, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    cooldownTimerView.setText(formatMillis(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    transferViewModel.loadTransferStatus();
                }
            }.start();
        } else {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            cooldownTimerView.setVisibility(View.GONE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_transfer_cooldown, container, false);
            cooldownTimerView = (TextView) rootView.findViewById(R.id.cooldown_timer);
        }
        observeViewModel();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume keeps the choice of screen current after the user returns from
        // elsewhere.
        transferViewModel.loadTransferStatus();
    }

    @Override
    public void onDestroyView() {
        // Cancelling here stops ticks from writing to a view that is being torn down.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroyView();
    }
}
