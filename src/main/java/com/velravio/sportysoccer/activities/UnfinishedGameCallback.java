/*
 * Handles the reply to a check for an unfinished game. It ignores the reply once the activity has
 * finished and hides loading. When the session id is non-empty and the fragment manager is still
 * alive, it shows a forfeit reminder dialog. Failures while building the dialog are logged under
 * the SB_COMMON tag, and other failures are printed.
 */
package com.velravio.sportysoccer.activities;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import logging.Logger;
import com.velravio.sportysoccer.dialog.DialogFragmentHelper;
import com.velravio.sportysoccer.model.OngoingGameSessionData;

import retrofit2.Call;

public class UnfinishedGameCallback extends BaseActivity.WeakActivityCallback<OngoingGameSessionData> {
    public final GameModeActivity activity;

    public UnfinishedGameCallback(GameModeActivity activity, BaseActivity baseActivity) {
        super(baseActivity);
        this.activity = activity;
    }

    @Override
    public void processSuccessful(Call<OngoingGameSessionData> call, OngoingGameSessionData data) {

        if (activity.finished)
            return;

        try {
            super.processSuccessful(call, data);
            activity.hideLoading();
            // An empty id means there is no ongoing session, and a destroyed fragment manager
            // means the dialog can no longer be shown, so either case ends here.
            if (TextUtils.isEmpty(data.getId()) || activity.getSupportFragmentManager().isDestroyed()) {
                return;
            }
            try {
                Dialog dialog = new Dialog(activity.context);
                DialogFragmentHelper.showReminderForfeit(anOnClick -> confirmForfeit(dialog, anOnClick), noOnClick -> dialog.dismiss(), activity.context, dialog);
            } catch (Exception ex) {
                Logger.getLogger("SB_COMMON").log("checkUnfinishedGame error :%s", ex.getMessage());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Confirming forfeits through the activity's own forfeit button, so it follows the same path
     * as a tap on that button, and the dialog is dismissed afterwards.
     */
    private void confirmForfeit(Dialog dialog, View anOnClick) {
        activity.forfeitButton.callOnClick();
        dialog.dismiss();
    }
}
