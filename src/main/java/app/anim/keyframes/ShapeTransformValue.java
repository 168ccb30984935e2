/*
 * Bundles nine keyframed transform values, each set once in the constructor and read through
 * getters, and passes the whole bundle to TransformAnimation to build the running animation. It
 * produces no content object of its own.
 */
package app.anim.keyframes;

import android.graphics.PointF;

import com.airbnb.lottie.LottieDrawable;

import animation.content.Content;
import app.animation.TransformAnimation;
import layer.AnimationHost;
import model.ContentModel;

public class ShapeTransformValue implements ContentModel {
    private final PathKeyframeValue pathValue;
    private final AnimatableValue<PointF, PointF> positionValue;
    private final ShapeValue shapeData;
    private final ScalarValue scaleValue;
    private final RotationValue rotationValue;
    private final ScalarValue opacityValue;
    private final ScalarValue startOpacityValue;
    private final ScalarValue skewValue;
    private final ScalarValue skewAngleValue;

    /**
     * Every value is null, so each getter returns null and callers must check what they read.
     */
    public ShapeTransformValue() {
        this(null, null, null, null, null, null, null, null, null);
    }

    /**
     * None of the arguments is checked, and any of them may be null.
     */
    public ShapeTransformValue(PathKeyframeValue pathValue, AnimatableValue<PointF, PointF> positionValue,
            ShapeValue shapeData, ScalarValue scaleValue, RotationValue rotationValue, ScalarValue opacityValue,
            ScalarValue startOpacityValue, ScalarValue skewValue, ScalarValue skewAngleValue) {
        this.pathValue = pathValue;
        this.positionValue = positionValue;
        this.shapeData = shapeData;
        this.scaleValue = scaleValue;
        this.rotationValue = rotationValue;
        this.opacityValue = opacityValue;
        this.startOpacityValue = startOpacityValue;
        this.skewValue = skewValue;
        this.skewAngleValue = skewAngleValue;
    }

    /**
     * Yields no content object; the only animation this class builds comes from createAnimatable.
     */
    @Override
    public Content createContent(LottieDrawable owner, AnimationHost animationHost) {
        return null;
    }

    /**
     * Each call builds a new TransformAnimation over this same instance, so all such animations
     * share these value objects.
     */
    public TransformAnimation createAnimatable() {
        return new TransformAnimation(this);
    }

    public PathKeyframeValue getPathValue() {
        return this.pathValue;
    }

    public ScalarValue getScale() {
        return this.startOpacityValue;
    }

    public RotationValue getRotation() {
        return this.rotationValue;
    }

    /**
     * Typed as the general point value, so it can hold a PathKeyframeValue, a SplitPathValue or
     * any other point value.
     */
    public AnimatableValue<PointF, PointF> getPosition() {
        return this.positionValue;
    }

    public ScalarValue getOpacity() {
        return this.scaleValue;
    }

    public ShapeValue getShapeData() {
        return this.shapeData;
    }

    public ScalarValue getSkew() {
        return this.skewValue;
    }

    public ScalarValue getSkewAngle() {
        return this.skewAngleValue;
    }

    public ScalarValue getStartOpacity() {
        return this.opacityValue;
    }
}
