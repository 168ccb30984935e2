package injection;

import com.elnetia.plugin.lgg.confirm.JalnoRexConfirmDialog;

/** The generated component implements this; Hilt_JalnoRexConfirmDialog casts its component to it. */
public interface GiftGrabConfirmDialogInjector {
    void injectJalnoRexConfirmDialog(JalnoRexConfirmDialog dialog);
}
