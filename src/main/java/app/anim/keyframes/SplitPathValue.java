/*
 * Point value made from two separate scalar values, one for x and one for y. The two scalar
 * animations are combined into one point animation when the animation is created.
 */
package app.anim.keyframes;

import android.graphics.PointF;

import app.animation.BaseKeyframeAnimation;
import app.animation.PathKeyframeAnimation;
import keyframe.Keyframe;

import java.util.List;

public class SplitPathValue implements AnimatableValue<PointF, PointF> {
    private final ScalarValue xValue;
    private final ScalarValue yValue;

    public SplitPathValue(ScalarValue xValue, ScalarValue yValue) {
        this.xValue = xValue;
        this.yValue = yValue;
    }

    @Override
    public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
        return new PathKeyframeAnimation(this.xValue.createAnimation(), this.yValue.createAnimation());
    }

    @Override
    public List<Keyframe<PointF>> getKeyframes() {
        // Has no keyframe list of its own, because each axis keeps its own keyframes; use
        // createAnimation instead.
        throw new UnsupportedOperationException("Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
    }

    @Override
    public boolean isStatic() {
        // Static only when both axes are static.
        return this.xValue.isStatic() && this.yValue.isStatic();
    }
}
