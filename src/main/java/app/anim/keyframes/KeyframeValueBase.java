/*
 * Keeps a list of keyframes for an animatable value and answers the shared queries: the list
 * itself, whether the value is static, and a text form of the keyframes. The animation itself is
 * left to subclasses.
 */
package app.anim.keyframes;

import java.util.Arrays;
import java.util.List;

import keyframe.Keyframe;

abstract class KeyframeValueBase<V, O> implements AnimatableValue<V, O> {
    final List<Keyframe<V>> keyframes;

    KeyframeValueBase(List<Keyframe<V>> list) {
        this.keyframes = list;
    }

    @Override
    public List<Keyframe<V>> getKeyframes() {
        return this.keyframes;
    }

    @Override
    public boolean isStatic() {
        // Static when the list is empty, or when it holds exactly one keyframe that is itself
        // static.
        return this.keyframes.isEmpty() || (this.keyframes.size() == 1 && this.keyframes.get(0).isStatic());
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (!this.keyframes.isEmpty()) {
            sb.append("values=");
            sb.append(Arrays.toString(this.keyframes.toArray()));
        }
        return sb.toString();
    }
}
