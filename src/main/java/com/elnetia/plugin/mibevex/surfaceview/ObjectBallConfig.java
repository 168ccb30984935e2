/*
 * Lays out the goal scene for one view size and stage. The constructor scales the frame,
 * background and net bitmaps to 90% of the width. From them it derives the target area from the
 * net and places the goalkeeper below the frame's bottom edge. It then computes the ball's
 * horizontal limits, drop and fling heights and velocity bounds from the frame and ball.
 * Construction order matters because several create methods read fields assigned earlier.
 * createObject later builds ufo or lightning entries sized from a caller-supplied minimum and
 * positioned using the target.
 */
package com.elnetia.plugin.mibevex.surfaceview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.util.TypedValue;

import com.elnetia.android.gp.R;

import java.util.Random;

import app.mibevex.SurfaceEntry;
import app.util3.SecureRandomProvider;
import effects.BallEffect;
import effects.BallPhysics;
import effects.BallSpec;
import effects.FieldBounds;
import effects.LightningEffect;
import effects.UfoEffect;

/**
 * A set of configurations, coordinate systems
 */
public class ObjectBallConfig {

    public final AnimatedSprite frameEdge;
    public final AnimatedSprite frameBg;
    final AnimatedSprite frameNet;
    final AnimatedSprite ball;
    final AnimatedSprite goalkeeper;
    final AnimatedSprite target;
    /**
     * Inset region of the net in which the target is centred; see createTargetMoveArea for the
     * margins.
     */
    final RectF targetMoveArea;
    /**
     * Range for the goalkeeper's centre: the frame's width shrunk by half the goalkeeper's width
     * on each side, at the goalkeeper's own vertical extent.
     */
    final RectF goalkeeperMoveArea;
    /**
     * Ball size used for the horizontal limits and drop height below, taken from the view width
     * rather than from the ball sprite's size.
     */
    final float ballCollisionSize;
    final float flingMaxY;
    /**
     * Fling heights are screen y values (y grows downward), so flingMaxY lies lower on screen than
     * flingMinY.
     */
    final float flingMinY;
    final float dropMaxY;
    final float minVelocity;
    final float maxVelocity;

    /**
     * Horizontal limits for the ball, kept 0.95 collision sizes inside the frame edges.
     */
    final float minBallX;
    final float maxBallX;

    /**
     * The call order here is required: createTargetMoveArea reads frameNet, createTarget reads
     * targetMoveArea, createGoalkeeper reads frameEdge, and goalkeeperMoveArea reads the
     * goalkeeper's size, so moving an assignment earlier would hit a null field.
     */
    ObjectBallConfig(Context context, int width, int height, int stageType) {
        Random sr = SecureRandomProvider.createSecureRandom();
        Resources res = context.getResources();
        frameEdge = createFrameEdge(res, width, height);
        frameEdge.setCollisionBounds(MibevexUtils.wallBounds);
        frameBg = createFrameBg(res, width, height);
        frameNet = createFrameNet(res, width, height);
        targetMoveArea = createTargetMoveArea();
        target = createTarget(res, stageType, width);
        ballCollisionSize = computeCollisionSize(width);
        ball = createBall(res, width, height);
        goalkeeper = createGoalkeeper(res, width, height);
        goalkeeper.setCollisionBounds(MibevexUtils.goalAreas);
        goalkeeperMoveArea = new RectF(
                frameEdge.getLeft() + goalkeeper.getWidth() * 0.5f,
                goalkeeper.getTop(),
                frameEdge.getRight() - goalkeeper.getWidth() * 0.5f,
                goalkeeper.getBottom()
        );
        // Picks a random x in whole pixels from the move area's left edge across its width,
        // passing the current centre y as the y argument; Random.nextInt throws if the width cast
        // to int is not positive, so the frame must be wider than the goalkeeper.
        goalkeeper.setPosition(goalkeeperMoveArea.left + sr.nextInt((int) goalkeeperMoveArea.width()),
                goalkeeper.getCenterY());

        // With width 1000: frame left 50, right 950, collision size 110, giving minBallX 154.5 and
        // maxBallX 845.5.
        minBallX = frameEdge.getLeft() + 0.95f * ballCollisionSize;
        maxBallX = frameEdge.getRight() - 0.95f * ballCollisionSize;

        // Lowest drop point: 2.5% of the height plus half a collision size above the frame's
        // floorY; fling heights follow 0.75 collision sizes higher and at half the frame's
        // baseHeight.
        dropMaxY = frameEdge.floorY - height * 0.025f - ballCollisionSize * 0.5f;
        flingMaxY = dropMaxY - ballCollisionSize * 0.75f;
        flingMinY = frameEdge.baseHeight * 0.5f;
        // Both bounds pass the vertical distance from the ball's centre to a fling height, with
        // the ball's centre y as the second argument; minVelocity uses the shorter distance to the
        // lower flingMaxY.
        minVelocity = MibevexUtils.inverseLogScale(ball.getCenterY() - flingMaxY, ball.getCenterY());
        maxVelocity = MibevexUtils.inverseLogScale(ball.getCenterY() - flingMinY, ball.getCenterY());
    }

    /**
     * Square ball one eighth of the height, centred horizontally, with its bottom 40dp above the
     * view bottom; e.g. height 1600 at density 2 gives size 200 and centre y 1600 - 80 - 100 =
     * 1420.
     */
    private AnimatedSprite createBall(Resources res, int width, int height) {
        float ballSize = height * 0.125f;
        RectF ballRect = MibevexUtils.createCenteredRect(
                width * 0.5f,
                height - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, res.getDisplayMetrics()) - ballSize * 0.5f,
                ballSize,
                ballSize);
        return new AnimatedSprite(
                MibevexUtils.loadScaledBitmaps(res, MibevexUtils.ballFrames, (int) ballSize, (int) ballSize),
                true,
                ballRect.left,
                ballRect.top,
                ballRect.right,
                ballRect.bottom);
    }

    /**
     * Uses the same geometry as createFrameEdge and createFrameBg, so all three gate layers
     * overlap exactly; the target area is derived from this rectangle.
     */
    private AnimatedSprite createFrameNet(Resources res, int width, int height) {
        int resId = R.drawable.gate_net;
        BitmapFactory.Options options = MibevexUtils.decodeBounds(res, resId);
        float scaledWidth = width * 0.9f;
        // Height keeps the bitmap's aspect ratio from its decoded bounds, e.g. width 1000 and a
        // 600x300 image give 900x450 placed at left 50.
        float scaledHeight = scaledWidth * options.outHeight / options.outWidth;
        float left = (width - scaledWidth) * 0.5f;
        float top = height * 0.15f;
        return new AnimatedSprite(
                MibevexUtils.loadScaledBitmap(res, resId, (int)scaledWidth, (int) scaledHeight, options),
                left,
                top,
                left + scaledWidth,
                top + scaledHeight);

    }

    /**
     * Square target 14% of the width, centred in targetMoveArea, with its frames chosen by
     * stageType; targetMoveArea must be set before this runs.
     */
    private AnimatedSprite createTarget(Resources res, int stageType, int width) {
        float targetSize = width * 0.14f;
        RectF targetRect = MibevexUtils.createCenteredRect(
                targetMoveArea.centerX(), targetMoveArea.centerY(),
                targetSize, targetSize);
        return new AnimatedSprite(
                MibevexUtils.loadScaledBitmaps(res, MibevexUtils.getTargetFrames(stageType), (int) targetSize, (int) targetSize),
                false,
                targetRect.left,
                targetRect.top,
                targetRect.right,
                targetRect.bottom);
    }

    /**
     * Frame spans 90% of the width, centred, with its top at 15% of the height; the goalkeeper and
     * ball limits are measured from this sprite.
     */
    private AnimatedSprite createFrameEdge(Resources res, int width, int height) {
        int resId = R.drawable.gate_frame;
        BitmapFactory.Options options = MibevexUtils.decodeBounds(res, resId);
        float scaledWidth = width * 0.9f;
        float scaledHeight = scaledWidth * options.outHeight / options.outWidth;
        float left = (width - scaledWidth) * 0.5f;
        float top = height * 0.15f;

        return new AnimatedSprite(
                MibevexUtils.loadScaledBitmap(res, resId, (int)scaledWidth, (int) scaledHeight, options),
                left,
                top,
                left + scaledWidth,
                top + scaledHeight);

    }

    /**
     * Background layer drawn behind the frame and net, using the same rectangle as both.
     */
    private AnimatedSprite createFrameBg(Resources res, int width, int height) {
        int resId = R.drawable.gate_frame_bg;
        BitmapFactory.Options options = MibevexUtils.decodeBounds(res, resId);
        float scaledWidth = width * 0.9f;
        float scaledHeight = scaledWidth * options.outHeight / options.outWidth;
        float left = (width - scaledWidth) * 0.5f;
        float top = height * 0.15f;

        return new AnimatedSprite(
                MibevexUtils.loadScaledBitmap(res, resId, (int)scaledWidth, (int) scaledHeight, options),
                left,
                top,
                left + scaledWidth,
                top + scaledHeight);

    }

    /**
     * The first goalkeeper frame's bounds give the aspect ratio, and the same decode options are
     * reused for every frame. The sprite is 20% of the height tall and centred horizontally. Its
     * bottom sits 2.5% of the height below the frame's bottom, so frameEdge must already be
     * assigned.
     */
    private AnimatedSprite createGoalkeeper(Resources res, int width, int height) {
        int resId = MibevexUtils.goalkeeperFrames[0];
        BitmapFactory.Options options = MibevexUtils.decodeBounds(res, resId);
        float scaledHeight = height * 0.2f;
        float top = frameEdge.getBottom() + height * 0.025f;
        float scaledWidth = scaledHeight * options.outWidth / options.outHeight;
        float left = width * 0.5f - scaledWidth * 0.5f;
        return new AnimatedSprite(
                MibevexUtils.loadScaledBitmapsWithOptions(res,
                        MibevexUtils.goalkeeperFrames,
                        (int) scaledWidth,
                        (int) scaledHeight,
                        options),
                false,
                left,
                top - scaledHeight,
                left + scaledWidth,
                top);
    }

    /**
     * Insets the net by 8% of its width on each side, 12% of its height at the top and 15% at the
     * bottom; e.g. a 900x450 net at (50, 240) gives left 122, top 294, right 878, bottom 622.5.
     */
    private RectF createTargetMoveArea() {
        return new RectF(
                frameNet.getLeft() + frameNet.getWidth() * 0.08f,
                frameNet.getTop() + frameNet.getHeight() * 0.12f,
                frameNet.getRight() - frameNet.getWidth() * 0.08f,
                frameNet.getBottom() - frameNet.getHeight() * 0.15f);
    }

    private float computeCollisionSize(int width) {
        return width * 0.11f;
    }

    /**
     * Builds a sprite and matching effect for the spec's type; a type other than "ufo" or
     * "lightning" yields an entry with null sprite and effect, and a null type makes the string
     * switch throw NullPointerException.
     */
    SurfaceEntry createObject(Context ctx, Resources res, BallSpec ballSpec,
                              BallPhysics physics, FieldBounds bounds, float minObjectSize) {
        AnimatedSprite sprite = null;
        BallEffect ballEffect = null;
        switch (ballSpec.getType()) {
            case "ufo": {
                int resId = R.drawable.ufo;
                BitmapFactory.Options options = MibevexUtils.decodeBounds(res, resId);
                // The ufo is half of minObjectSize wide, keeps its image's aspect ratio, and takes
                // its top from a dimension resource. Its left edge centres it at half the target's
                // width.
                float scaledWidth = minObjectSize * 0.5f;
                float scaledHeight = scaledWidth * options.outHeight / options.outWidth;
                float left = target.getWidth() * 0.5f - scaledWidth * 0.5f;
                float top = ctx.getResources().getDimension(R.dimen.ufo_top);
                sprite = new AnimatedSprite(
                        MibevexUtils.loadScaledBitmap(res, resId, (int) scaledWidth, (int) scaledHeight, options),
                        left, top, left + scaledWidth, top + scaledHeight, 0f);
                ballEffect = new UfoEffect(sprite, physics, ballSpec);
            }
            break;
            case "lightning": {
                int resId = R.drawable.thunder;
                BitmapFactory.Options options = MibevexUtils.decodeBounds(res, resId);
                // The lightning sprite is 0.4 of minObjectSize wide, starts at y 0, and its effect
                // also receives this config.
                float scaledWidth = minObjectSize * 0.4f;
                float scaledHeight = scaledWidth * options.outHeight / options.outWidth;
                float left = target.getWidth() * 0.5f - scaledWidth * 0.5f;
                sprite = new AnimatedSprite(
                        MibevexUtils.loadScaledBitmap(res, resId, (int)scaledWidth, (int) scaledHeight, options),
                        left, 0f, left + scaledWidth,
                        scaledHeight + 0f, 0f);
                ballEffect = new LightningEffect(sprite, physics, ballSpec, this);
            }
            break;
        }
        return new SurfaceEntry(sprite, ballEffect);
    }

    @Override
    public String toString() {
        return "ObjectBallConfig{" +
                "frameEdge=" + frameEdge +
                "frameNet=" + frameNet +
                ", target=" + target +
                ", ball=" + ball +
                ", goalkeeper=" + goalkeeper +
                ", targetMoveArea=" + targetMoveArea +
                ", ballCollisionSize=" + ballCollisionSize +
                ", flingMaxY=" + flingMaxY +
                ", flingMinY=" + flingMinY +
                ", dropMaxY=" + dropMaxY +
                ", minVelocity=" + minVelocity +
                ", maxVelocity=" + maxVelocity +
                '}';
    }
}
