/*
 * Creates a platform PathInterpolator from the two control points of a cubic Bézier curve running
 * from (0,0) to (1,1). PathInterpolator requires API level 21.
 */
package animation;

import android.annotation.TargetApi;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

class InterpolatorFactory {
    @TargetApi(21)
    public static Interpolator createPathInterpolator(float controlX1, float controlY1, float controlX2, float controlY2) {
        return new PathInterpolator(controlX1, controlY1, controlX2, controlY2);
    }
}
