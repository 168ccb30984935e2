/*
 * A drawable element backed by an array of bitmap frames and a cursor into that array. The
 * single-bitmap constructors wrap the bitmap in a one-frame array, with looping off and alpha
 * proportion 1. moveToNextFrame advances the cursor and stops at the last frame unless looping is
 * set, in which case it wraps back to 0.
 */
package com.velravio.sportysoccer.surfaceview;

import android.graphics.Bitmap;

public class ElementBmp extends Element {            // 游戏元素：Bitmap
    public boolean looping;        // 是否能循环播放（用于 Bitmap 连续播放）

    public int currentFrame;    // 当前 Bitmap 索引（用于 Bitmap 连续播放）

    public Bitmap[] frames;                    // Bitmap 数组（用于 Bitmap 连续播放）

    /**
     * Leaves frames null and currentFrame at 0; clone fills in every copied field afterwards.
     */
    public ElementBmp() {
        super(0, 0, 0, 0, 0);
    }

    public ElementBmp(Bitmap b, float left, float top, float right, float bottom) {                // 生成单个 Bitmap 元素
        this(new Bitmap[]{b}, false, left, top, right, bottom, 1);
    }

    public ElementBmp(Bitmap b, float left, float top, float right, float bottom, float alphaProportion) {
        this(new Bitmap[]{b}, false, left, top, right, bottom, alphaProportion);
    }

    public ElementBmp(Bitmap[] b, boolean looping, float left, float top, float right, float bottom) {            // 生成连续 Bitmap 元素
        this(b, looping, left, top, right, bottom, 1);
    }

    public ElementBmp(Bitmap[] frames, boolean looping, float left, float top, float right, float bottom, float alphaProportion) {
        super(left, top, right, bottom, alphaProportion);
        this.frames = frames;
        this.looping = looping;
    }

    public Bitmap getCurrentBitmap() {
        return frames[currentFrame];
    }

    public boolean hasNextFrame() {
        // With 3 frames and looping off, this turns false once currentFrame reaches 2.
        return looping || currentFrame < frames.length - 1;
    }

    public void moveToNextFrame() {
        if (hasNextFrame()) {
            currentFrame++;
            // The wrap only takes effect when looping: with 3 frames, 2 becomes 3 and then 0.
            currentFrame %= frames.length;            // 按顺环播放
        }
    }

    @Override
    public ElementBmp clone() {
        ElementBmp elementBmp = new ElementBmp();
        elementBmp.left = left;
        elementBmp.top = top;
        elementBmp.right = right;
        elementBmp.bottom = bottom;
        elementBmp.alphaProportion = alphaProportion;
        elementBmp.rotateDegrees = rotateDegrees;
        elementBmp.rollingXDegrees = rollingXDegrees;
        // The clone shares the frames array itself, but reassigning frames on either object later
        // leaves the other one unchanged.
        elementBmp.frames = frames;
        elementBmp.looping = looping;
        elementBmp.currentFrame = currentFrame;
        elementBmp.collisionArea = collisionArea;
        return elementBmp;
    }
}
