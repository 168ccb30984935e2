/*
 * Wraps a pending image-source result and casts it once to the exact ImageSource element type for
 * storage.
 */
package imagerequest;

import async.PendingResult;

public final class FlowTarget implements PasswordRule {
    private final PendingResult<ImageSource> flow;

    public FlowTarget(PendingResult<? extends ImageSource> flow) {
        this.flow = (PendingResult<ImageSource>) flow;
    }
}
