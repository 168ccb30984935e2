/*
 * Lays out the goal scene for one surface size. The goal frame, its background and its net share
 * one rectangle, and from that rectangle follow the target area, the goalkeeper's center range,
 * the ball's x and y limits and the initial velocity range. The constructor must build the pieces
 * in order, because later helpers read fields set earlier: targetMoveArea reads frameNet,
 * createGoalkeeper reads targetMoveArea, and createTarget reads frameEdge. createGoalkeeper builds
 * the element stored in target from the target image sets, and createTarget builds the element
 * stored in goalkeeper from the goalkeeper frames.
 */
package com.velravio.sportysoccer.surfaceview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.util.TypedValue;

import com.velravio.commons.tw_commons.utils.SecureRandomUtil;
import com.velravio.sglibrary.R;

import java.util.Random;

public class ObjectBallConfig {
    public final ElementBmp frameEdge;
    public final ElementBmp frameEdgeBg;
    public final ElementBmp frameNet;
    public final ElementBmp target;
    public final ElementBmp ball;
    public final ElementBmp goalkeeper;
    public final RectF targetMoveArea;
    public final RectF goalkeeperMoveArea;
    public final float ballCollisionSize;        // 球的碰撞区域大小
    public final float  flingMaxY;
    public final float flingMinY;
    public final float dropMaxY;
    public final float minVelocity;    // 最小初速度
    public final float maxVelocity;    // 最大初速度
    public final float minX;
    public final float maxX;

    public ObjectBallConfig(Context ctx, int w, int h, int type) {
        // Used only to pick the goalkeeper's starting x.
        Random random = SecureRandomUtil.tryGetStrong();
        Resources r = ctx.getResources();

        // 球门框
        frameEdge = createFrameEdge(r,w,h);
        frameEdge.setCollisionArea(Utils.wallRects);

        // 球门框背景
        frameEdgeBg = createFrameEdgeBg(r,w,h);

        frameNet = makeFrameNet(r,w,h);
        targetMoveArea = targetMoveArea();
        // target
        target = createGoalkeeper(r,type,w);

        // 球
        ballCollisionSize = ballSizeFor(w);
        ball = createBall(r, w, h);

        // 门将
        goalkeeper = createTarget(r, w, h);
        goalkeeper.setCollisionArea(Utils.goalkeeperRects);

        // This bounds the goalkeeper's center, not its edges, so its body stays within the frame.
        // A frame from 54 to 1026 and a goalkeeper 200 wide give a range of 154 to 926.
        goalkeeperMoveArea = new RectF(
                frameEdge.left() + goalkeeper.width() * 0.5F,
                goalkeeper.top(),
                frameEdge.right() - goalkeeper.width() * 0.5F,
                goalkeeper.bottom()
        );
        // The starting center x lies in [left, left + width) of that range; y stays as created.
        goalkeeper.setCenter(
                goalkeeperMoveArea.left + random.nextInt((int) goalkeeperMoveArea.width()),
                goalkeeper.centerY());

        // With width 1080 the collision size is 118.8, so minX is the frame's left plus about
        // 112.9, and maxX is the frame's right minus the same amount.
        minX = frameEdge.left() + 0.95F * ballCollisionSize;
        maxX = frameEdge.right() - 0.95F * ballCollisionSize;


        // 计算球的碰撞区域范围（在 Y 轴上）
        dropMaxY = frameEdge.bottom - (h * 0.025F) - ballCollisionSize * 0.5F;
        flingMaxY = dropMaxY - ballCollisionSize * 0.75F;
        flingMinY = frameEdge.top * 0.5F;

        // 初速度


        // 假设球 fling 到 flingMaxY，所需的初速度
        minVelocity = Utils.inverseDistanceScale(ball.centerY() - flingMaxY, ball.centerY());

        // 假设球 fling 到 flingMinY，所需的初速度
        maxVelocity = Utils.inverseDistanceScale(ball.centerY() - flingMinY, ball.centerY());
    }

    public final float ballSizeFor(int w) {
        return w * 0.11F;
    }

    /**
     * The frame, its background and the net all use this geometry, so the three bitmaps overlap
     * exactly. Each is 90% of the width, centered horizontally, with its top at 15% of the height
     * and its height kept to the image's aspect ratio. On a 1080×1920 surface with an 800×400
     * image, that gives 972×486 at (54, 288).
     */
    public final ElementBmp makeFrameNet(Resources r, int w, int h) {
        int resId = R.drawable.sg_gate_net;
        BitmapFactory.Options opts = Utils.decodeBounds(r, resId);
        float frameWidth = w * 0.9F;
        float frameHeight = frameWidth * opts.outHeight / opts.outWidth;
        float frameX = (w - frameWidth) * 0.5F;
        float frameY = h * 0.15F;
        return new ElementBmp(
                Utils.decodeScaled(r, resId, (int) frameWidth, (int) frameHeight, opts),
                frameX,
                frameY,
                frameX + frameWidth,
                frameY + frameHeight
        );
    }

    public final ElementBmp createFrameEdge(Resources r, int w, int h) {
        int resId = R.drawable.sg_gate_frame;
        BitmapFactory.Options opts = Utils.decodeBounds(r, resId);
        float frameWidth = w * 0.9F;
        float frameHeight = frameWidth * opts.outHeight / opts.outWidth;
        float frameX = (w - frameWidth) * 0.5F;
        float frameY = h * 0.15F;
        return new ElementBmp(
                Utils.decodeScaled(r, resId, (int) frameWidth, (int) frameHeight, opts),
                frameX,
                frameY,
                frameX + frameWidth,
                frameY + frameHeight
        );
    }

    public final ElementBmp createFrameEdgeBg(Resources r, int w, int h) {
        int resId = R.drawable.sg_gate_frame_bg;
        BitmapFactory.Options opts = Utils.decodeBounds(r, resId);
        float frameWidth = w * 0.9F;
        float frameHeight = frameWidth * opts.outHeight / opts.outWidth;
        float frameX = (w - frameWidth) * 0.5F;
        float frameY = h * 0.15F;
        return new ElementBmp(
                Utils.decodeScaled(r, resId, (int) frameWidth, (int) frameHeight, opts),
                frameX,
                frameY,
                frameX + frameWidth,
                frameY + frameHeight
        );
    }

    /**
     * The element is 20% of the height tall, with its width taken from the image's aspect ratio.
     * It is centered horizontally, with its bottom 2.5% of the height below the frame's bottom,
     * and its frames do not loop.
     */
    public final ElementBmp createTarget(Resources r, int w, int h) {
        int[] resIds = Utils.goalkeeperRes;
        BitmapFactory.Options opts = Utils.decodeBounds(r, resIds[0]);
        float targetHeight = h * 0.2F;
        float targetY = frameEdge.bottom() + h * 0.025F;
        float targetWidth = opts.outWidth * targetHeight / opts.outHeight;
        float targetX = w * 0.5F - targetWidth * 0.5F;
        return new ElementBmp(
                Utils.decodeScaledArray(r, resIds, (int) targetWidth, (int) targetHeight, opts),
                false,
                targetX,
                targetY - targetHeight,
                targetX + targetWidth,
                targetY
        );
    }

    /**
     * Insets the net by 8% of its width on each side, 12% of its height at the top and 15% at the
     * bottom.
     */
    public final RectF targetMoveArea() {
        return new RectF(
                frameNet.left() + frameNet.width() * 0.08F,
                frameNet.top() + frameNet.height() * 0.12F,
                frameNet.right() - frameNet.width() * 0.08F,
                frameNet.bottom() - frameNet.height() * 0.15F
        );
    }

    /**
     * A square of 14% of the width, centered in targetMoveArea. Types 201 and 202 map to gold and
     * silver as in GameSurfaceView, and any other type maps to red.
     */
    public final ElementBmp createGoalkeeper(Resources r, int type, int w) {
        float goalkeeperSize = w * 0.14F;
        RectF goalkeeperArea = Utils.rectAround(
                targetMoveArea.centerX(),
                targetMoveArea.centerY(),
                goalkeeperSize,
                goalkeeperSize
        );
        int[] resIds;
        switch (type) {
            case 201:
                resIds = Utils.goldTargetRes;
                break;
            case 202:
                resIds = Utils.silverTargetRes;
                break;
            default:
                resIds = Utils.redTargetRes;
                break;
        }
        return  new ElementBmp(
                Utils.decodeScaledArray(
                        r, resIds,
                        (int) goalkeeperSize, (int) goalkeeperSize,
                        null),
                false,
                goalkeeperArea.left,
                goalkeeperArea.top,
                goalkeeperArea.right,
                goalkeeperArea.bottom);
    }

    /**
     * A square of 12.5% of the height, centered horizontally, with its bottom 40 dp above the
     * surface's bottom edge; its frames loop.
     */
    public final ElementBmp createBall(Resources r, int w, int h) {
        float ballSize = h * 0.125F;
        RectF ballArea = Utils.rectAround(
                w * 0.5F,
                h - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, r.getDisplayMetrics()) - ballSize * 0.5F,
                ballSize,
                ballSize
        );
        return  new ElementBmp(
                Utils.decodeScaledArray(
                        r, Utils.ballRes,
                        (int) ballSize, (int) ballSize,
                        null),
                true,
                ballArea.left,
                ballArea.top,
                ballArea.right,
                ballArea.bottom);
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
