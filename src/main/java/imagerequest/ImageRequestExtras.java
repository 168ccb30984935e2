/*
 * Reads typed animation extras from request parameters by fixed string keys: an animated
 * transform, start and end callbacks, and a repeat count. Each getter casts the value stored under
 * its key. A stored value of another type therefore fails with ClassCastException.
 */
package imagerequest;

import app.image.transform.AnimatedTransform;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ImageRequestExtras {
    public static final AnimatedTransform getAnimatedTransformation(RequestParameters parameters) {
        return (AnimatedTransform) parameters.value("coil#animated_transformation");
    }

    public static final Function0<Unit> getAnimationEndCallback(RequestParameters parameters) {
        return (Function0) parameters.value("coil#animation_end_callback");
    }

    public static final Function0<Unit> getAnimationStartCallback(RequestParameters parameters) {
        return (Function0) parameters.value("coil#animation_start_callback");
    }

    public static final Integer getRepeatCount(RequestParameters parameters) {
        return (Integer) parameters.value("coil#repeat_count");
    }
}
