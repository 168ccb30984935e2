/*
 * Handles toggles of the suspend-event-change and accept-change options for the owning activity.
 * Each handler first updates the activity's UI state, then stores the value in JalvedorSettings
 * before calling notifySettingsChanged, so listeners read the new value. It then reruns the
 * selection refresh and, only while an account is signed in, saves the choice under the user's ID.
 * Only the accept handler also logs a content-view event.
 */
package com.elnetia.plugin.elmelio.jalvedor.widget;

import app.jalvedor.JalvedorSettings;
import app.util.ServiceLocator;
import app.util.SharedPrefs;

import com.elnetia.android.auth.AccountHelper;

class ChangeListener implements JalvedorChangeOptions.JalvedorChangeListener {
    final JalvedorActivity jalvedorActivity;

    ChangeListener(JalvedorActivity jalvedorActivity) {
        this.jalvedorActivity = jalvedorActivity;
    }

    @Override
    public void onSuspendChanged(boolean sc) {
        JalvedorActivity.setSubmitting(jalvedorActivity, sc);
        JalvedorSettings.setSuspendEventChange(sc);
        // Recomputes whether cut bet is enabled from the activity's current order validity each
        // time the suspend option flips.
        JalvedorActivity.setCutBetEnabled(jalvedorActivity, JalvedorActivity.isOrderValid(jalvedorActivity));
        JalvedorActivity.refreshState(jalvedorActivity, sc);
        JalvedorSettings.notifySettingsChanged();
        JalvedorActivity.runSelectionRefresh(jalvedorActivity);
        // With no signed-in account the value is applied for this session but not persisted.
        if (AccountHelper.getInstance().getAccount() != null) {
            // Keyed by user ID, so each account keeps its own suspend choice.
            SharedPrefs.save("suspend_event_change", AccountHelper.getInstance().getUserId(), sc, false);
        }
    }

    @Override
    public void onAcceptChanged(boolean ac) {
        JalvedorActivity.setOutcomeChecked(jalvedorActivity, ac);
        JalvedorSettings.setUserAcceptChange(ac);
        JalvedorActivity.refreshState(jalvedorActivity, ac);
        JalvedorSettings.notifySettingsChanged();
        JalvedorActivity.runSelectionRefresh(jalvedorActivity);
        if (AccountHelper.getInstance().getAccount() != null) {
            SharedPrefs.save("user_accept_change", AccountHelper.getInstance().getUserId(), ac, false);
        }
        ServiceLocator.getReportHelperService()
                .logContentView("Jalvedor_AcceptChange", null, null);
    }

}
