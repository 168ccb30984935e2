package com.velravio.commons.utils;

import io.reactivex.Observable;

/** Tells the games' screens when their loading shows: each value set is sent to the observers. */
public interface NotifySource {
    Observable<ObservableNotify> getObservable();

    void setNotifyVal(boolean notifyValue);
}
