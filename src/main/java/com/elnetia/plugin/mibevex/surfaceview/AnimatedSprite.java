/*
 * A game object that draws one bitmap out of an array of frames, picked by a current index.
 * Callers step the index with nextFrame, which wraps to the first frame when looping and otherwise
 * stops on the last, and renderers read the chosen bitmap through getCurrentFrame. clone builds a
 * new instance through the private constructor and then copies the position, alpha, rotation and
 * frame state into it.
 */
package com.elnetia.plugin.mibevex.surfaceview;

import android.graphics.Bitmap;

public class AnimatedSprite extends GameObject {

    private Bitmap[] frames;
    private boolean looping;
    private int frameIndex;

    /**
     * Wraps one bitmap as a non-looping, single-frame sprite at full alpha (1f).
     */
    public AnimatedSprite(Bitmap frame, float left, float top, float right, float bottom) {
        this(new Bitmap[]{frame}, false, left, top, right, bottom, 1f);
    }

    @Override
    public AnimatedSprite clone() {

        AnimatedSprite clone = new AnimatedSprite();

        clone.left = this.left;
        clone.top = this.top;
        clone.right = this.right;
        clone.bottom = this.bottom;
        clone.alphaProportion = this.alphaProportion;
        clone.rotateDegrees = this.rotateDegrees;
        clone.rollingXDegrees = this.rollingXDegrees;
        // Only the array reference is copied, so the clone and the original hold the same Bitmap
        // objects.
        clone.frames = this.frames;
        clone.looping = this.looping;
        clone.frameIndex = this.frameIndex;
        clone.collisionArea = this.collisionArea;

        return clone;
    }

    Bitmap getCurrentFrame() {

        return frames[frameIndex];
    }

    public boolean hasMoreFrames() {

        return looping || frameIndex < frames.length - 1;
    }

    void setFrame(int frame) {

        // Clamps into the valid index range: with 4 frames, 7 becomes 3 and -2 becomes 0.
        frameIndex = Math.min(Math.max(0, frame), this.frames.length - 1);
    }

    public void nextFrame() {

        if (hasMoreFrames()) {
            // With 4 frames and looping on, index 3 wraps to 0; without looping, hasMoreFrames is
            // false at index 3, so the index stays there.
            frameIndex = (++frameIndex) % frames.length;
        }
    }

    void setFrames(Bitmap frames[]) {
        this.frames = frames;
    }


    public AnimatedSprite(Bitmap frame, float left, float top, float right, float bottom,
                          float alphaProportion) {
        this(new Bitmap[]{frame}, false, left, top, right, bottom, alphaProportion);
    }

    public AnimatedSprite(Bitmap frames[], boolean looping, float left, float top, float right,
                          float bottom) {
        this(frames, looping, left, top, right, bottom, 1f);
    }

    public AnimatedSprite(Bitmap frames[], boolean looping, float left, float top, float right,
                          float bottom, float alphaProportion) {
        super(left, top, right, bottom, alphaProportion);

        this.frames = frames;
        this.looping = looping;
    }

    /**
     * Used by {@link #clone()}, which copies the field values itself.
     */
    private AnimatedSprite() {
        super(0f, 0f, 0f, 0f, 0f);
    }
}
