/*
 * VideoView that starts playing as soon as it is attached to a window and sets its own height from
 * its width times aspectRatio.
 */
package com.dorrimex.fantasy.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class MyVideoView extends VideoView {

    public float aspectRatio;

    public MyVideoView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Playback starts automatically, so a video source must already be set when the view is
        // attached.
        start();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The result of super.onMeasure is replaced right away. It is called first because a
        // View's onMeasure must end with a measured dimension set.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        // aspectRatio is height divided by width: width 1080 with 0.5625 gives 607 after
        // truncation. With the default 0 the view gets zero height.
        int height = (int) (width * aspectRatio);
        setMeasuredDimension(width, height);
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }
}
