/*
 * Fluent holder for a result dialog's title, description, image resource and confirm callback.
 * Each setter returns the same instance so calls chain, and
 * VerifyTransferDialogFragment.newInstance reads the getters once to fill its arguments and
 * listener.
 */
package com.elnetia.android.paystack.p2p;

public class DialogConfig {
    private String title;
    private String description;
    private int imageRes;
    private VerifyTransferDialogFragment.ConfirmListener listener;

    public DialogConfig() {
        this.title = null;
        this.description = null;
        // Zero means no image, and the dialog hides its icon when it reads this value.
        this.imageRes = 0;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getImageRes() {
        return imageRes;
    }

    public VerifyTransferDialogFragment.ConfirmListener getListener() {
        return listener;
    }

    public DialogConfig setTitle(String title) {
        this.title = title;
        return this;
    }

    public DialogConfig setDescription(String description) {
        this.description = description;
        return this;
    }

    public DialogConfig setImageRes(int imageRes) {
        this.imageRes = imageRes;
        return this;
    }

    public DialogConfig setListener(VerifyTransferDialogFragment.ConfirmListener listener) {
        this.listener = listener;
        return this;
    }
}
