/*
 * Holds optional keyframe animations for one transform (anchor, position, scale, rotation, skew,
 * skew angle and three opacity values) and folds their current values into an
 * android.graphics.Matrix. The constructor builds an animation for each value the
 * ShapeTransformValue supplies and leaves the others null, and applyValueCallback can later attach
 * a callback or create a static animation for an absent value. A host registers them with
 * addAnimationsToLayer and setListeners, drives them with setProgress, then reads getMatrix or
 * getMatrixForRepeater. Both readers reset and return the same Matrix object, so a result kept by
 * a caller is overwritten by the next call.
 */
package app.animation;

import android.graphics.Matrix;
import android.graphics.PointF;

import androidx.annotation.Nullable;

import app.anim.keyframes.ShapeTransformValue;

import com.airbnb.lottie.LottieProperty;

import app.layer.AnimationHost;

import app.value.Keyframe;
import app.value.ScaleXY;
import app.value.ValueCallback2;

import java.util.Collections;

public class TransformAnimation {
    /**
     * Wildcard keyframe type because it may be a PathKeyframeAnimation, the only case in which
     * separate x and y callbacks can be set.
     */
    private BaseKeyframeAnimation<?, PointF> positionAnimation;

    private BaseKeyframeAnimation<ScaleXY, ScaleXY> scaleAnimation;
    private BaseKeyframeAnimation<Float, Float> rotationAnimation;


    private BaseKeyframeAnimation<Integer, Integer> opacityAnimation;
    @Nullable
    private BaseKeyframeAnimation<?, Float> startOpacityAnimation;
    @Nullable
    private BaseKeyframeAnimation<?, Float> endOpacityAnimation;

    /**
     * Shared output of getMatrix and getMatrixForRepeater; each call resets it first, so nothing
     * carries over between calls.
     */
    private final Matrix matrix = new Matrix();
    @Nullable
    private  FloatKeyframeAnimation skewAnimation;
    @Nullable
    private  FloatKeyframeAnimation skewAngleAnimation;
    private BaseKeyframeAnimation<PointF, PointF> anchorAnimation;

    /**
     * Allocated only when the transform supplies a skew value or a skew callback is set;
     * otherwise these stay null.
     */
    private Matrix skewMatrixX;
    private Matrix skewMatrixY;
    private Matrix skewMatrixZ;

    /**
     * Scratch array of nine entries in the row-major order Matrix.setValues expects, reused for
     * all three skew matrices.
     */
    private float[] matrixValues;

    public TransformAnimation(ShapeTransformValue transform) {
        // A null getter result leaves the matching animation null, and the matrix builders skip
        // null animations.
        this.anchorAnimation = transform.getPathValue() == null ? null : transform.getPathValue().createAnimation();
        this.positionAnimation = transform.getPosition() == null ? null : transform.getPosition().createAnimation();
        this.scaleAnimation = transform.getShapeData() == null ? null : transform.getShapeData().createAnimation();
        this.rotationAnimation = transform.getOpacity() == null ? null : transform.getOpacity().createAnimation();
        {
            // The cast requires the skew animation to be a FloatKeyframeAnimation, because
            // getMatrix reads it with getFloatValue; the skew matrices and scratch array exist
            // exactly when this animation does.
            this.skewAnimation = transform.getSkew() == null ? null : (FloatKeyframeAnimation) transform.getSkew().createAnimation();
            if (skewAnimation != null) {
                skewMatrixX = new Matrix();
                skewMatrixY = new Matrix();
                skewMatrixZ = new Matrix();
                matrixValues = new float[9];
            } else {
                skewMatrixX = null;
                skewMatrixY = null;
                skewMatrixZ = null;
                matrixValues = null;
            }
        }
        {
            // Read by getMatrix only while skewAnimation exists; on its own it changes nothing in
            // the matrix.
            this.skewAngleAnimation = transform.getSkewAngle() == null ? null : (FloatKeyframeAnimation) transform.getSkewAngle().createAnimation();
        }

        {
            // Unlike the start and end opacity fields, this one is not assigned on the
            // missing-value path and keeps its default null.
            if (transform.getRotation() != null) {
                this.opacityAnimation = transform.getRotation().createAnimation();
            }
            if (transform.getStartOpacity() != null) {
                startOpacityAnimation = transform.getStartOpacity().createAnimation();
            } else {
                startOpacityAnimation = null;
            }
            if (transform.getScale() != null) {
                endOpacityAnimation = transform.getScale().createAnimation();
            } else {
                endOpacityAnimation = null;
            }
        }
    }

    /**
     * Zeroes all nine entries so each skew matrix holds only the entries set after it; needs
     * matrixValues to be allocated, which holds whenever skewAnimation is non-null.
     */
    private void resetMatrixValues() {
        for (int i = 0; i < 9; i++) {
            matrixValues[i] = 0f;
        }
    }

    /**
     * Passes all nine fields, null ones included, to the host.
     */
    public void addAnimationsToLayer(AnimationHost layer) {
        layer.addAnimation(opacityAnimation);
        layer.addAnimation(startOpacityAnimation);
        layer.addAnimation(endOpacityAnimation);

        layer.addAnimation(anchorAnimation);
        layer.addAnimation(positionAnimation);
        layer.addAnimation(scaleAnimation);
        layer.addAnimation(rotationAnimation);
        layer.addAnimation(skewAnimation);
        layer.addAnimation(skewAngleAnimation);
    }

    /**
     * One listener is shared by all present animations, so a change in any of them reaches the
     * same place.
     */
    public void setListeners(BaseKeyframeAnimation.AnimationListener listener) {
        if (opacityAnimation != null) {
            opacityAnimation.addUpdateListener(listener);
        }
        if (startOpacityAnimation != null) {
            startOpacityAnimation.addUpdateListener(listener);
        }
        if (endOpacityAnimation != null) {
            endOpacityAnimation.addUpdateListener(listener);
        }

        if (anchorAnimation != null) {
            anchorAnimation.addUpdateListener(listener);
        }
        if (positionAnimation != null) {
            positionAnimation.addUpdateListener(listener);
        }
        if (scaleAnimation != null) {
            scaleAnimation.addUpdateListener(listener);
        }
        if (rotationAnimation != null) {
            rotationAnimation.addUpdateListener(listener);
        }
        if (skewAnimation != null) {
            skewAnimation.addUpdateListener(listener);
        }
        if (skewAngleAnimation != null) {
            skewAngleAnimation.addUpdateListener(listener);
        }
    }
    /**
     * Matches property by reference against LottieProperty constants. When the target animation is
     * absent it creates a StaticKeyframeAnimation around the callback with a default value (a
     * (0,0) PointF, a new ScaleXY, 0 rotation, 100 opacity), otherwise it sets the callback on the
     * existing animation. Skew and skew angle instead get a FloatKeyframeAnimation with one
     * keyframe of 0. Returns true when the property was handled and false otherwise, including
     * position X or Y when position is not a PathKeyframeAnimation.
     */
    @SuppressWarnings({"ConstantConditions", "unchecked"})
    public <T> boolean applyValueCallback(T property, @Nullable ValueCallback2<T> callback) {
        if (property == LottieProperty.TRANSFORM_ANCHOR_POINT) {
            if (anchorAnimation == null) {
                anchorAnimation = new StaticKeyframeAnimation(callback,
                        new PointF());
            } else {
                anchorAnimation.setValueCallback((ValueCallback2<PointF>) callback);
            }
        } else if (property == LottieProperty.TRANSFORM_POSITION) {
            if (positionAnimation == null) {
                positionAnimation = new StaticKeyframeAnimation(callback,
                        new PointF());
            } else {
                ((BaseKeyframeAnimation<PointF, PointF>) positionAnimation).setValueCallback((ValueCallback2<PointF>) callback);
            }
        
        } else if (property == LottieProperty.TRANSFORM_SCALE) {
            if (scaleAnimation == null) {
                scaleAnimation = new StaticKeyframeAnimation(callback,
                        new ScaleXY());
            } else {
                scaleAnimation.setValueCallback((ValueCallback2<ScaleXY>) callback);
            }
        } else if (property == LottieProperty.TRANSFORM_ROTATION) {
            if (rotationAnimation == null) {
                rotationAnimation = new StaticKeyframeAnimation(callback,
                        0f);
            } else {
                rotationAnimation.setValueCallback((ValueCallback2<Float>) callback);
            }
        }  
        else if (property == LottieProperty.TRANSFORM_OPACITY) {
            if (opacityAnimation == null) {
                opacityAnimation = new StaticKeyframeAnimation(callback,
                        100);
            } else {
                opacityAnimation.setValueCallback((ValueCallback2<Integer>) callback);
            }
        } else if (property == LottieProperty.TRANSFORM_START_OPACITY) {
            if (startOpacityAnimation == null) {
                startOpacityAnimation = new StaticKeyframeAnimation(callback,
                        100f);
            } else {
                startOpacityAnimation.setValueCallback((ValueCallback2<Float>) callback);
            }
        } else if (property == LottieProperty.TRANSFORM_END_OPACITY) {
            if (endOpacityAnimation == null) {
                endOpacityAnimation = new StaticKeyframeAnimation(callback,
                        100f);
            } else {
                endOpacityAnimation.setValueCallback((ValueCallback2<Float>) callback);
            }
        } else if (property == LottieProperty.TRANSFORM_SKEW) {
            if (skewAnimation == null) {
                skewMatrixX = new Matrix();
                skewMatrixY = new Matrix();
                skewMatrixZ = new Matrix();
                // Allocated alongside the new skew animation because getMatrix uses these whenever
                // skewAnimation is non-null.
                matrixValues = new float[9];
                skewAnimation = new FloatKeyframeAnimation(
                        Collections.singletonList(
                                new Keyframe<>(0f))
                );
            }
            // Outside the null check, so an existing skew animation also gets the new callback.
            skewAnimation.setValueCallback((ValueCallback2<Float>) callback);
        } else if (property == LottieProperty.TRANSFORM_SKEW_ANGLE) {
            if (skewAngleAnimation == null) {
                skewAngleAnimation = new FloatKeyframeAnimation(
                        Collections.singletonList(
                                new Keyframe<>(0f))
                );
            }
            skewAngleAnimation.setValueCallback((ValueCallback2<Float>) callback);
        } else if (property == LottieProperty.TRANSFORM_POSITION_X && positionAnimation instanceof PathKeyframeAnimation) {
            ((PathKeyframeAnimation) positionAnimation).setXValueCallback((ValueCallback2) callback);
        } else if (property == LottieProperty.TRANSFORM_POSITION_Y && positionAnimation instanceof PathKeyframeAnimation) {
            ((PathKeyframeAnimation) positionAnimation).setYValueCallback((ValueCallback2) callback);
        } else {
            return false;
        }
        return true;
    }

    /**
     * These getters return null when the transform supplied no such value and no callback created
     * one.
     */
    public BaseKeyframeAnimation<?, Integer> getOpacity() {
        return opacityAnimation;
    }

    public BaseKeyframeAnimation<?, Float> getStartOpacity() {
        return startOpacityAnimation;
    }

    public BaseKeyframeAnimation<?, Float> getEndOpacity() {
        return endOpacityAnimation;
    }

    /**
     * Builds translate(position)·rotate·skew·scale·translate(−anchor) by pre-multiplying in that
     * order, so a point is first shifted by the negative anchor, then scaled, skewed, rotated and
     * finally moved to position. Steps with a neutral value (zero offset, zero rotation, scale of
     * 1) are skipped.
     */
    public Matrix getMatrix() {
        matrix.reset();
        if (positionAnimation != null) {
            PointF position = positionAnimation.getValue();

            if (position != null && (position.x != 0 || position.y != 0)) {
                matrix.preTranslate(position.x, position.y);
            }
        }

        if (rotationAnimation != null) {
            float rotation;
            // A static animation yields its value only through the callback via getValue, while
            // any other rotation animation is cast to FloatKeyframeAnimation and read with
            // getFloatValue.
            if (rotationAnimation instanceof StaticKeyframeAnimation) {
                rotation = rotationAnimation.getValue();
            } else {
                rotation = ((FloatKeyframeAnimation) rotationAnimation).getFloatValue();
            }
            if (rotation != 0f) {
                matrix.preRotate(rotation);
            }
        }

        if (skewAnimation != null) {
            // For skew angle a, angle = cos(90−a) = sin a and mCos = sin(90−a) = cos a; without an
            // angle animation they default to 0 and 1, the same as a = 0. Example: a = 30 gives
            // angle 0.5 and mCos about 0.866.
            float angle = skewAngleAnimation == null ? 0f :
                    ((float) Math.cos(Math.toRadians(-skewAngleAnimation.getFloatValue() + 90)));
            float mCos = skewAngleAnimation == null ? 1f :
                    ((float) Math.sin(Math.toRadians(-skewAngleAnimation.getFloatValue() + 90)));
            // tan grows without bound as skew nears 90 degrees, giving an extreme shear.
            float tan = (float) Math.tan(Math.toRadians(skewAnimation.getFloatValue()));

            // skewMatrixX holds [angle, mCos; −mCos, angle], a rotation since angle² + mCos² = 1.
            resetMatrixValues();
            matrixValues[0] = angle;
            matrixValues[1] = mCos;
            matrixValues[3] = -mCos;
            matrixValues[4] = angle;
            matrixValues[8] = 1;
            skewMatrixX.setValues(matrixValues);

            // skewMatrixY is a shear that adds tan times x to y.
            resetMatrixValues();
            matrixValues[0] = 1;
            matrixValues[4] = 1;
            matrixValues[3] = tan;
            matrixValues[8] = 1;
            skewMatrixY.setValues(matrixValues);

            // skewMatrixZ is the transpose of skewMatrixX, the inverse rotation.
            resetMatrixValues();
            matrixValues[0] = angle;
            matrixValues[1] = -mCos;
            matrixValues[3] = mCos;
            matrixValues[4] = angle;
            matrixValues[8] = 1;
            skewMatrixZ.setValues(matrixValues);

            // preConcat(m) sets this = this·m, so skewMatrixZ becomes Z·Y·X: rotate, shear along
            // the rotated axis, rotate back; this product then sits between rotation and scale in
            // the main matrix.
            skewMatrixY.preConcat(skewMatrixX);
            skewMatrixZ.preConcat(skewMatrixY);
            matrix.preConcat(skewMatrixZ);
        }

        if (scaleAnimation != null) {
            ScaleXY scale = scaleAnimation.getValue();
            if (scale.getScaleX() != 1 || scale.getScaleY() != 1) {
                matrix.preScale(scale.getScaleX(), scale.getScaleY());
            }
        }

        if (anchorAnimation != null) {
            PointF anchor = anchorAnimation.getValue();
            if (anchor.x != 0 || anchor.y != 0) {
                matrix.preTranslate(-anchor.x, -anchor.y);
            }
        }

        return matrix;
    }

    /**
     * Scales the transform by amount: position is multiplied by amount, scale raised to the power
     * amount and rotation multiplied by amount, pivoting on the anchor. Example: amount 2 with
     * position (10,0), scale 0.5 and rotation 15 gives translate (20,0), scale 0.25 and rotate 30.
     * Skew is not applied and the anchor is not subtracted.
     */
    public Matrix getMatrixForRepeater(float amount) {
        PointF position = positionAnimation == null ? null : positionAnimation.getValue();
        ScaleXY scale = scaleAnimation == null ? null : scaleAnimation.getValue();

        matrix.reset();
        if (position != null) {
            matrix.preTranslate(position.x * amount, position.y * amount);
        }
        if (scale != null) {
            double scaleX = Math.pow(scale.getScaleX(), amount);
            double scaleY = Math.pow(scale.getScaleY(), amount);
            matrix.preScale((float) scaleX, (float) scaleY);
        }
        if (rotationAnimation != null) {
            float rotation = rotationAnimation.getValue();

            PointF anchor = anchorAnimation == null ? null : anchorAnimation.getValue();

            // Here the anchor is only the rotation pivot, not a translation; without an anchor
            // animation the pivot is the origin.
            matrix.preRotate(rotation * amount, anchor == null ? 0f : anchor.x, anchor == null ? 0f : anchor.y);
        }
        return matrix;
    }

    /**
     * Sends one progress to every present animation; calls to getMatrix afterwards see values at
     * that progress.
     */
    public void setProgress(float progress) {
        if (opacityAnimation != null) {
            opacityAnimation.setProgress(progress);
        }
        if (startOpacityAnimation != null) {
            startOpacityAnimation.setProgress(progress);
        }

        if (endOpacityAnimation != null) {
            endOpacityAnimation.setProgress(progress);
        }
        if (anchorAnimation != null) {
            anchorAnimation.setProgress(progress);
        }
        if (positionAnimation != null) {
            positionAnimation.setProgress(progress);
        }
        if (scaleAnimation != null) {
            scaleAnimation.setProgress(progress);
        }
        if (rotationAnimation != null) {
            rotationAnimation.setProgress(progress);
        }
        if (skewAnimation != null) {
            skewAnimation.setProgress(progress);
        }
        if (skewAngleAnimation != null) {
            skewAngleAnimation.setProgress(progress);
        }
    }

}
