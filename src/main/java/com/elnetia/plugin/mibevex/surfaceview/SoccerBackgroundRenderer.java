/*
 * Draws the pitch image as the lower background layer, from 30% of the view height downward,
 * rebuilding the sprite whenever the view size changes.
 */
package com.elnetia.plugin.mibevex.surfaceview;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.elnetia.android.gp.R;

public class SoccerBackgroundRenderer extends SpriteRenderer {

    private Context context;
    private AnimatedSprite background;

    SoccerBackgroundRenderer(Context context) {
        this.context = context;
    }

    /**
     * background stays null until setSize runs, and drawObjects skips null entries, so nothing is
     * drawn before sizing.
     */
    @Override
    void prepare() {
        drawObjects(background);
    }

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        BitmapFactory.Options options = MibevexUtils.decodeBounds(context.getResources(), R.drawable.soccer_bg);
        // Scales the image to 70% of the height, then widens it to at least the view width while
        // keeping its aspect. For example, height 1000 with a 400x700 image gives 400x700, and a
        // view width of 800 doubles that to 800x1400. The result spans y 300 to 1700, past the
        // view's bottom.
        float scaledHeight = height - height * 0.3f;
        float scaleRatio = scaledHeight / options.outHeight;
        float scaledWidth = options.outWidth * scaleRatio;
        if (scaledWidth < this.width) {
            float rate = this.width / scaledWidth;
            scaledWidth = this.width;
            scaledHeight *= rate;
        }
        background = new AnimatedSprite(
                MibevexUtils.loadScaledBitmap(context.getResources(), R.drawable.soccer_bg,
                        (int) scaledWidth, (int) scaledHeight, options),
                0, height * 0.3f, scaledWidth, height * 0.3f + scaledHeight);
    }
}
