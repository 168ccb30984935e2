/*
 * Shows one ImageView and swaps its picture through the app's image service. setImages replaces
 * the list and resets to the first image. start shows that image and posts the step runnable,
 * which advances and reposts itself every three seconds. The loop stops when the banner leaves the
 * window. Taps report the position only after init has set the click listener.
 */
package com.elnetia.plugin.yyg.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.ui.scrollcompat.OnScrollStep;

import app.util.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

/**
 * The banner row of the BingoWin list: shows its images one after another (a new one every few
 * seconds once started); a tap tells the step listener the position of the image shown.
 */
public class Banner extends FrameLayout {
    private static final long STEP_MILLIS = 3000L;
    private final List<String> images = new ArrayList<>();
    private final ImageView imageView;
    private OnScrollStep stepListener;
    private float bannerRatio;
    private int position;
    /**
     * Wraps round by modulo: with three images, position 2 steps to 0. With one image it neither
     * changes nor reposts, so the loop ends.
     */
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (images.size() > 1) {
                show((position + 1) % images.size());
                postDelayed(this, STEP_MILLIS);
            }
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner setOnStepListener(OnScrollStep listener) {
        stepListener = listener;
        return this;
    }

    /** Height to width. */
    public void setBannerRatio(float ratio) {
        bannerRatio = ratio;
        requestLayout();
    }

    public void init() {
        setOnClickListener(v -> {
            // The size check keeps an empty list from reporting position 0.
            if (stepListener != null && position < images.size()) {
                stepListener.onStep(position);
            }
        });
    }

    /**
     * Neither shows nor restarts anything; call start afterwards to display the new list.
     */
    public void setImages(List<String> list) {
        images.clear();
        images.addAll(list);
        position = 0;
    }

    public void start() {
        // Drops any pending step first, so calling start twice doesn't run two loops at double
        // speed.
        removeCallbacks(step);
        if (!images.isEmpty()) {
            show(0);
            postDelayed(step, STEP_MILLIS);
        }
    }

    private void show(int index) {
        position = index;
        ServiceLocator.getImageService().loadImageInto(images.get(index), imageView);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(step);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (bannerRatio > 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    (int) (MeasureSpec.getSize(widthMeasureSpec) * bannerRatio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
