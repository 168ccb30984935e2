/*
 * Supplies a value with no keyframes: each read asks the value callback, passing the fixed
 * fallback given at construction and the stored progress, and maximum progress is fixed at 1.
 */
package app.animation;

import androidx.annotation.Nullable;

import app.value.Keyframe;
import app.value.ValueCallback2;

import java.util.Collections;

public class StaticKeyframeAnimation<K, A> extends BaseKeyframeAnimation<K, A> {

    private final A value;

    public StaticKeyframeAnimation(ValueCallback2<A> valueCallback) {
        this(valueCallback, null);
    }

    public StaticKeyframeAnimation(ValueCallback2<A> valueCallback, @Nullable A value) {
        super(Collections.<Keyframe<K>>emptyList());
        setValueCallback(valueCallback);
        this.value = value;
    }

    @Override
    public void setProgress(float progress) {
        this.progress = progress;
    }

    @Override
    float getMaxProgress() {
        return 1f;
    }

    @Override
    public A getValue() {
        // Both frames are 0 and start and end values are both the fallback, so the callback sees
        // no interpolation range; the stored progress fills all three progress arguments.
        return valueCallback.getValueInternal(0, 0, value, value,
                getProgress(), getProgress(), getProgress());
    }

    @Override
    A getValueAt(Keyframe<K> keyframe, float keyframeProgress) {
        return getValue();
    }

    @Override
    public void releaseCallback() {
        if (valueCallback != null) {
            super.releaseCallback();
        }
    }
}
