/*
 * Relays download-completion IDs through a single shared MutableLiveData. Callers report a
 * completion with onDownloadCompleted, and observers read the same object as a read-only LiveData.
 */
package com.velravio.commons.tw_commons.download;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public final class DownloadManagerRepository {
    public static final DownloadManagerRepository INSTANCE = new DownloadManagerRepository();
    public static final MutableLiveData<Long> downloadCompletedTrigger = new MutableLiveData<>();
    public static final LiveData<Long> downloadCompletedIdLiveData;

    public final LiveData<Long> getDownloadCompletedId() {
        return downloadCompletedIdLiveData;
    }

    public final void onDownloadCompleted(long downloadId) {
        // setValue must run on the main thread. An observer that is inactive at that moment
        // receives only the latest ID once it becomes active.
        downloadCompletedTrigger.setValue(downloadId);
    }

    static {
        downloadCompletedIdLiveData = downloadCompletedTrigger;
    }
}
