/*
 * Holds common view ids as constants: a progress bar, error and message texts, an image, a title,
 * and confirm and cancel buttons.
 */
package res;

import com.elnetia.android.gp.R;

public final class ViewIds {
    public static final int progressBar = R.id.progress_bar;
    public static final int error = R.id.error;
    public static final int message = R.id.message;
    public static final int image = R.id.image;
    public static final int title = R.id.title;
    public static final int confirm = R.id.confirm;
    public static final int cancel = R.id.cancel;
}
