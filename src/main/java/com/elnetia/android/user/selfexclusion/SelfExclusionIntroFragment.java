/*
 * Intro screen of the self-exclusion flow, whose setup button asks for an account before moving on
 * to setup. A tap calls demandAccount on AccountHelper's shared instance with the current
 * activity. A null account stops there and leaves the user on the intro. Any other account leads
 * to the setup screen through the intro-to-setup action, posted to the UI thread from a worker
 * thread.
 */
package com.elnetia.android.user.selfexclusion;

import android.accounts.Account;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.navigation.fragment.NavHostFragment;

import com.elnetia.android.auth.AccountHelper;
import com.elnetia.android.auth.LoginResultListener;
import com.elnetia.android.fragment.AssetsAwareFragment;
import com.elnetia.android.gp.R;

public class SelfExclusionIntroFragment extends AssetsAwareFragment implements View.OnClickListener {
    private Button setupButton;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_setup) {
            // demandAccount receives getActivity(), which is null if the fragment is no longer
            // attached when the tap is handled.
            AccountHelper.getInstance().demandAccount(getActivity(), new LoginResultListener() {
                @Override
                public void onLoginResult(Account account, boolean pickedAutomatically) {
                    // A null account means no account was given, so the user stays on the intro.
                    if (account == null) {
                        return;
                    }

                    // The worker thread only posts the navigation back to the UI thread, so the
                    // move to setup runs after the login callback returns. A fragment detached by
                    // then does not navigate.
                    new Thread() {
                        @Override
                        public void run() {
                            Activity activity = getActivity();
                            // The activity may be gone by the time the thread runs, and then
                            // nothing is posted.
                            if (activity == null) {
                                return;
                            }
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (isAdded()) {
                                        NavHostFragment.findNavController(SelfExclusionIntroFragment.this).navigate(R.id.action_intro_to_setup);
                                    }
                                }
                            });

                        }
                    }.start();
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_self_exclusion_intro, container, false);

        setupButton = view.findViewById(R.id.btn_setup);
        // This fragment is the button's click listener, so onClick filters by the btn_setup id.
        setupButton.setOnClickListener(this);

        return view;
    }
}
