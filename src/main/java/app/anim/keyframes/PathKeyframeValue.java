/*
 * Animatable point value backed by a keyframe list. Depending on whether its first keyframe is
 * static, it builds either a fixed point animation or a path-following animation.
 */
package app.anim.keyframes;

import android.graphics.PointF;

import app.animation.BaseKeyframeAnimation;
import app.animation.KeyframePathAnimation;
import app.animation.PointKeyframeAnimation;
import keyframe.Keyframe;

import java.util.List;

public class PathKeyframeValue implements AnimatableValue<PointF, PointF> {
    private final List<Keyframe<PointF>> keyframes;

    public PathKeyframeValue(List<Keyframe<PointF>> keyframes) {
        this.keyframes = keyframes;
    }

    @Override
    public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
        // Only the first keyframe decides the animation kind; on an empty list, List.get(0)
        // throws.
        if (keyframes.get(0).isStatic()) {
            return new PointKeyframeAnimation(keyframes);
        }
        return new KeyframePathAnimation(keyframes);
    }

    @Override
    public List<Keyframe<PointF>> getKeyframes() {
        return keyframes;
    }

    @Override
    public boolean isStatic() {
        // Here an empty list does not count as static, because the size must be exactly 1.
        return keyframes.size() == 1 && keyframes.get(0).isStatic();
    }
}
