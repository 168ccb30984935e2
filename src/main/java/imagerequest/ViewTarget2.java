/*
 * Holds a view together with a pending image source, which the setter can replace later.
 */
package imagerequest;

import android.view.View;

import async.PendingResult;

public final class ViewTarget2 implements PasswordRule {
    private final View view;
    /**
     * Volatile, so a source set on one thread is seen by reads on other threads.
     */
    private volatile PendingResult<? extends ImageSource> source;

    public ViewTarget2(View view, PendingResult<? extends ImageSource> source) {
        this.view = view;
        this.source = source;
    }

    public final void setSource(PendingResult<? extends ImageSource> source) {
        this.source = source;
    }
}
