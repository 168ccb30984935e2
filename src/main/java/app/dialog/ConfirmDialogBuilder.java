package app.dialog;

/**
 * Texts (string resources), an optional image and the listener of a ConfirmDialogFragment. A text
 * left at 0 is not shown.
 */
public class ConfirmDialogBuilder {
    int title;
    int message;
    int positiveText;
    int negativeText;
    String image;
    ConfirmDialogFragment.ConfirmDialogListener listener;

    public ConfirmDialogBuilder setTitle(int title) {
        this.title = title;
        return this;
    }

    public ConfirmDialogBuilder setMessage(int message) {
        this.message = message;
        return this;
    }

    public ConfirmDialogBuilder setPositiveText(int positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public ConfirmDialogBuilder setNegativeText(int negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    /** Image shown above the buttons (a remote image name or URL); tapping it is the third action. */
    public ConfirmDialogBuilder setImage(String image) {
        this.image = image;
        return this;
    }

    public ConfirmDialogBuilder setListener(ConfirmDialogFragment.ConfirmDialogListener listener) {
        this.listener = listener;
        return this;
    }
}
