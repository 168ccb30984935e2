package app.dialog;

import androidx.annotation.StringRes;

/**
 * Texts, optional image and listener of a ConfirmDialogFragment. Texts are string resource ids;
 * 0 leaves the part out. The image is a file name of the image service.
 */
public class ConfirmDialogBuilder {
    @StringRes int title;
    @StringRes int message;
    @StringRes int positiveText;
    @StringRes int negativeText;
    String image;
    ConfirmDialogFragment.ConfirmDialogListener listener;

    public ConfirmDialogBuilder setTitle(@StringRes int title) {
        this.title = title;
        return this;
    }

    public ConfirmDialogBuilder setMessage(@StringRes int message) {
        this.message = message;
        return this;
    }

    public ConfirmDialogBuilder setPositiveText(@StringRes int positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public ConfirmDialogBuilder setNegativeText(@StringRes int negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    public ConfirmDialogBuilder setImage(String image) {
        this.image = image;
        return this;
    }

    public ConfirmDialogBuilder setListener(ConfirmDialogFragment.ConfirmDialogListener listener) {
        this.listener = listener;
        return this;
    }
}
