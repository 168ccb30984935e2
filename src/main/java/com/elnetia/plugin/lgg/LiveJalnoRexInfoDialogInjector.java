package com.elnetia.plugin.lgg;

/** The generated component implements this; Hilt_LiveJalnoRexInfoDialog casts its component to it. */
public interface LiveJalnoRexInfoDialogInjector {
    void injectLiveJalnoRexInfoDialog(LiveJalnoRexInfoDialog dialog);
}
