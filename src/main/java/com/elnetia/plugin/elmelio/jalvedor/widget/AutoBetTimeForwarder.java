/*
 * Forwards each auto-bet time change from the simulate panel's listener callback into the shared
 * BehaviorSubject, so its subscribers receive the latest count.
 */
package com.elnetia.plugin.elmelio.jalvedor.widget;

import com.elnetia.plugin.elmelio.jalvedor.simulate.SimulateAutoBetPanel;

public final class AutoBetTimeForwarder implements
        SimulateAutoBetPanel.AutoBetTimeListener {
    public final io.reactivex.subjects.BehaviorSubject autoBetTimes;

    public AutoBetTimeForwarder(io.reactivex.subjects.BehaviorSubject autoBetTimes) {
        this.autoBetTimes = autoBetTimes;
    }

    @Override
    public final void onAutoBetTimeChanged(int i) {
        autoBetTimes.onNext(i);
    }
}
