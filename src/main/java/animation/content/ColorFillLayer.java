/*
 * Paints a layer whose color comes from a keyframe animation and whose color filter can be
 * supplied at run time through a value callback. The constructor hands the fill model's cap, join,
 * miter limit, opacity, width, dash pattern and dash offset to the base layer. It then builds the
 * color animation, listens to it and registers it with the host. addValueCallback routes COLOR
 * callbacks into that animation and turns COLOR_FILTER callbacks into a static animation that
 * replaces any earlier one. drawLayer copies the current color and filter into the inherited paint
 * before the base layer draws.
 */
package animation.content;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;

import app.animation.BaseKeyframeAnimation;
import app.animation.ColorAnimation;
import app.animation.StaticKeyframeAnimation;
import layer.AnimationHost;
import model.FillModel;
import value.ValueCallback2;

public class ColorFillLayer extends BaseLayer {
    private final BaseKeyframeAnimation<Integer, Integer> colorAnimation;
    private final String layerName;
    private final boolean hidden;
    private final AnimationHost layerBuilder;

    /**
     * Null until a COLOR_FILTER callback arrives, and set back to null when that callback is
     * cleared; while null, drawLayer leaves the paint's filter untouched.
     */
    @Nullable
    private BaseKeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;

    public ColorFillLayer(LottieDrawable lottieDrawable, AnimationHost layerBuilder, FillModel fillModel) {
        super(lottieDrawable, layerBuilder, fillModel.getCapType().toPaintCap(), fillModel.getJoinType().toPaintJoin(),
                fillModel.getMiterLimit(), fillModel.getOpacity(), fillModel.getWidth(), fillModel.getLineDashPattern(),
                fillModel.getDashOffset());
        this.layerBuilder = layerBuilder;
        layerName = fillModel.getName();
        hidden = fillModel.isHidden();
        colorAnimation = fillModel.getColor().createAnimation();
        // Listening here lets each color change reach this layer; the host receives the animation
        // on the next line.
        colorAnimation.addUpdateListener(this);
        layerBuilder.addAnimation(colorAnimation);
    }

    @Override
    public <T> void addValueCallback(T property, ValueCallback2<T> callback) {
        super.addValueCallback(property, callback);
        if (property == LottieProperty.COLOR) {
            colorAnimation.setValueCallback((ValueCallback2<Integer>) callback);
        } else if (property == LottieProperty.COLOR_FILTER) {
            // The previous filter animation leaves the host first, so swapping callbacks keeps at
            // most one filter animation from this layer registered.
            if (colorFilterAnimation != null) {
                layerBuilder.removeAnimation(colorFilterAnimation);
            }

            if (callback == null) {
                colorFilterAnimation = null;
            } else {
                colorFilterAnimation =
                        new StaticKeyframeAnimation<>(
                                (ValueCallback2<ColorFilter>) callback);
                colorFilterAnimation.addUpdateListener(this);
                layerBuilder.addAnimation(colorFilterAnimation);
            }
        }
    }

    @Override
    public void drawLayer(
            Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        // A hidden layer returns before touching the paint, so nothing is drawn and the paint
        // keeps its last settings.
        if (hidden) {
            return;
        }

        // The cast needs createAnimation to have returned a ColorAnimation; any other subtype
        // throws ClassCastException here.
        paint.setColor(((ColorAnimation) colorAnimation).getIntValue());

        if (colorFilterAnimation != null) {
            paint.setColorFilter(colorFilterAnimation.getValue());
        }

        // Color and filter are set first so the base drawing call works with this frame's values.
        super.drawLayer(canvas, parentMatrix, parentAlpha);
    }

    @Override
    public String getName() {
        return layerName;
    }
}
