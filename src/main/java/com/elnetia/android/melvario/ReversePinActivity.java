/*
 * Hosts the reversed-OTP fragment, closes with a slide-out-bottom animation, and passes back
 * presses and results on to the caller. onCreate adds a ReversedOtpFragment only on a fresh launch
 * whose TYPE extra is 2000, passing it the mobile, token and a reset-password flag. Back presses
 * go to each fragment that implements ActionListener. A result for request 1095 is passed on to
 * the caller, and the activity then finishes.
 */
package com.elnetia.android.melvario;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.callback3.ActionListener;
import app.ui.util.KeyboardUtils;
import com.elnetia.android.activity.BaseActivity2;
import com.elnetia.android.gp.R;
import com.elnetia.feature.otp.reversedOtp.ReversedOtpFragment;

import java.util.List;

public class ReversePinActivity extends BaseActivity2 {

    @Override
    public void finish() {
        super.finish();
        // The exit animation is set right after finish so it replaces the default transition for
        // this close.
        overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null savedInstanceState means a first launch; on recreation the fragment manager
        // restores the fragment, so adding it again would stack a second copy. A missing TYPE
        // falls back to 1000, so nothing is added.
        if (savedInstanceState == null && getIntent().getIntExtra("TYPE", 1000) == 2000) {
            Fragment fragment = new ReversedOtpFragment();
            Bundle args = new Bundle();
            args.putInt("TYPE", getIntent().getIntExtra("TYPE", 1000));
            args.putString("mobile", getIntent().getStringExtra("mobile"));
            args.putString("token", getIntent().getStringExtra("token"));
            args.putBoolean("isResetPwd", true);
            fragment.setArguments(args);
            addFragment(fragment);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        KeyboardUtils.hideKeyboard(findViewById(android.R.id.content));
    }

    private void addFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
    }

    @Override public void onBackPressed() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Default back handling starts enabled only when there are no fragments; otherwise any
        // fragment that is not an ActionListener turns it on below.
        boolean callSuper = fragments == null || fragments.isEmpty();
        if (fragments != null){
            for(Fragment fragment : fragments){
                if(fragment instanceof  ActionListener){
                    ((ActionListener) fragment).onAction();
                } else {
                    callSuper = true;
                }
            }
        }
        if (callSuper) {
            super.onBackPressed();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1095) {
            // Code 4002 is passed through as it is, with no data.
            if(resultCode == 4002) {
                setResult(resultCode);
            } else if(data != null) {
                Intent intent = new Intent();
                intent.putExtra("pinToken", data
                        .getStringExtra("pinToken"));
                intent.putExtra("websocket_status", data
                        .getStringExtra("websocket_status"));
                setResult(Activity.RESULT_OK, intent);
            }
            // The activity finishes for every result of request 1095, even when data is null and
            // no result was set here.
            finish();
        }
    }
}
