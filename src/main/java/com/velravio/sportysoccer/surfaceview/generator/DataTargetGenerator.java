/*
 * Produces each frame's drawing state for a target bitmap. Its position comes from a bouncing path
 * kept inside the bounds shrunk by half the bitmap width. Optional timed generators add alpha,
 * scale and rolling. generateCurve precomputes 30 ms path steps for a fling window, and generate
 * consumes them in order, falling back to live motion when they are stale or used up. Once an
 * explosion or rolling effect sets hasEffect, the position freezes while the effect values keep
 * animating. Both methods lock on this object to share the step list and index.
 */
package com.velravio.sportysoccer.surfaceview.generator;

import android.graphics.RectF;

import com.velravio.commons.tw_commons.utils.SecureRandomUtil;
import com.velravio.sportysoccer.surfaceview.ElementBmp;
import com.velravio.sportysoccer.utill.GameConfigs;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class DataTargetGenerator extends BaseGenerator<DataTarget> {

    // constants
    public final float radius;
    public final BouncePathGenerator motionGenerator;
    public final SecureRandom random;

    // attributes
    public AlphaProportionGenerator alphaGenerator;
    public ScaleGenerator scaleGenerator;
    public RollingDegreesGenerator rollingGenerator;

    public boolean hasEffect;
    public float rotation;
    public List<DataStep> precomputedSteps;
    /**
     * Index of the next precomputed step to examine; read and reset only while holding the lock on
     * this object.
     */
    public int stepIndex = 0;
    public DataStep currentStep;

    public DataTargetGenerator(ElementBmp bmp, RectF bounds) {
        radius = bmp.width();
        // in order to keep the bmp inside the bounds, we shrink the bounds by 1/2 width of bmp
        float halfBmpWidth = bmp.width() * 0.5f;
        // Copying keeps the caller's RectF unchanged.
        RectF shrinkedBounds = new RectF(bounds);
        shrinkedBounds.left += halfBmpWidth;
        shrinkedBounds.right -= halfBmpWidth;
        shrinkedBounds.top += halfBmpWidth;
        shrinkedBounds.bottom -= halfBmpWidth;

        float speed = GameConfigs.getInstance().getTargetMovement();
        // initialize position
        currentStep = new DataStep(System.currentTimeMillis(), bmp.centerX(), bmp.centerY(), 0, 0);
        // random must be set before the path generator is built, because its constructor calls
        // initialize, which runs nextXDirection and nextYDirection. The x axis changes direction
        // only at edges. The y axis re-rolls every 500 ms plus 0 or 1000 ms.
        random = SecureRandomUtil.tryGetStrong();

        // gen path
        motionGenerator = new BouncePathGenerator(
                new AxisMotion(currentStep.getCenterX(), 0, 0, speed, this::nextXDirection),
                new AxisMotion(currentStep.getCenterY(), 500, 1, speed, this::nextYDirection),
                shrinkedBounds);
    }

    /**
     * At an edge a moving x direction reverses. Otherwise, including direction 0 at an edge, -1 or
     * 1 is picked at random, so x always moves.
     */
    private int nextXDirection(int dir, boolean reachFarEdge, boolean reachMinEdge) {
        if (reachFarEdge || reachMinEdge) {
            if (dir == -1) return 1;
            if (dir == 1) return -1;
        }
        return new int[]{-1,1}[random.nextInt(2)];
    }

    /**
     * At an edge a moving y direction reverses or stops with equal odds, and a stopped one heads
     * away from the edge it touched. Example: dir 0 with reachMinEdge true returns 1. Elsewhere
     * -1, 1 or 0 is picked at random.
     */
    private int nextYDirection(int dir, boolean reachFarEdge, boolean reachMinEdge) {
        if (reachFarEdge || reachMinEdge) {
            if (dir == -1) return random.nextBoolean() ? 1 : 0;
            if (dir == 0) return reachMinEdge ? 1 : -1;
            if (dir == 1) return random.nextBoolean() ? -1 : 0;
        }
        return new int[]{-1,1,0}[SecureRandomUtil.tryGetStrong().nextInt(3)];
    }

    @Override
    public DataTarget generate(long t, long dt) {
        DataStep step = currentStep;
        if (!hasEffect) {   // 已消除的targetBmp不在需要更新步骤
            synchronized (this) {
                // first precomputed step not older than t; none found falls back to live motion
                DataStep found = null;
                // stepIndex moves past each stale step, so no step older than t is returned. Once
                // the list is exhausted, every later call falls through to live motion.
                if (this.precomputedSteps != null) {
                    while (stepIndex < this.precomputedSteps.size()) {
                        DataStep candidate = this.precomputedSteps.get(stepIndex++);
                        if (t <= candidate.getTimestamp()) {
                            found = candidate;
                            break;
                        }
                    }
                }
                step = found;
                if (step == null) {
                    // Live motion resumes from the path generator's own currentStep, which after
                    // generateCurve is the last precomputed step.
                    step = motionGenerator.generate(t, dt);
                }
            }
            currentStep = step;
        }
        // A missing effect generator defaults to alpha 1, rolling 0 and scale 1.
        DataTarget dataTarget = new DataTarget(
                // position
                step.getCenterX(),
                step.getCenterY(),
                this.radius,
                // alpha of target bmp
                (alphaGenerator != null) ? ((Float) alphaGenerator.getData(t)) : 1f,
                // rolling of target bmp
                (rollingGenerator != null) ? ((Float) rollingGenerator.getData(t)) : 0f,
                rotation,
                // get target bmp size
                (scaleGenerator != null) ? ((Float) scaleGenerator.getData(t)) : 1f
        );
        return dataTarget;
    }

    public void addExplosionEffect(long start, long end) {
        hasEffect = true;
        // Random rotation in 10-degree steps, from 0 to 350; the target fades out while growing to
        // four times its size.
        rotation = random.nextInt(36) * 10;
        alphaGenerator = new AlphaProportionGenerator(1, 0, start, end);
        scaleGenerator = new ScaleGenerator(1, 4, start, end);
        rollingGenerator = null;
    }

    public void addRollingEffect(long start, long end, float toRolling) {
        hasEffect = true;
        rotation = toRolling;
        // Alpha reaches 0 fifty ms before end, so the roll's last 50 ms is fully transparent.
        alphaGenerator = new AlphaProportionGenerator(1, 0, start, end - 50);
        scaleGenerator = null;
        rollingGenerator = new RollingDegreesGenerator(25, 10, start, end);
    }

    /**
     * hasEffect stays unchanged, so a fading-in target keeps following its path.
     */
    public void addFadeInEffect(long start, long end) {
        rotation = 0;
        alphaGenerator = new AlphaProportionGenerator(0, 1, start, end);
        scaleGenerator = null;
        rollingGenerator = null;
    }

    public DataTarget generateCurve(GameParameters parameters) {
        List<DataStep> precomputedSteps;
        synchronized (this) {  // 取 list 大小要與設定值在同步狀態
            stepIndex = 0;
            long timestampFlingStart = parameters.getTimestampFlingStart();
            long timestampFlingEnd = parameters.getTimestampFlingEnd();
            precomputedSteps = new ArrayList<>();
            // Steps run every 30 ms from fling start until past end + 30. Example: start 0, end 60
            // gives 0, 30 and 60. Start must be earlier than end + 30, or the list stays empty and
            // reading its last element throws.
            for (; timestampFlingStart < timestampFlingEnd + 30L; timestampFlingStart += 30L) {
                precomputedSteps.add(motionGenerator.generate(timestampFlingStart, 30L));
            }
            // Publishing the list together with the reset index under the lock stops generate from
            // pairing the new list with an old index.
            this.precomputedSteps = precomputedSteps;
        }
        // return cached last curve position
        DataStep lastCurveStep = precomputedSteps.get(precomputedSteps.size() - 1);
        return new DataTarget(lastCurveStep.getCenterX(), lastCurveStep.getCenterY(), radius);
    }

}
