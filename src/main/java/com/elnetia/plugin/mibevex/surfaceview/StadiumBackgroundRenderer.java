/*
 * Draws the stadium image as the top background layer, starting at the view's top-left, rebuilt on
 * each size change.
 */
package com.elnetia.plugin.mibevex.surfaceview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.elnetia.android.gp.R;

public class StadiumBackgroundRenderer extends SpriteRenderer {
    private AnimatedSprite background;
    private Context context;

    StadiumBackgroundRenderer(Context context) {
        this.context = context;
    }

    @Override
    void prepare() {
        drawObjects(background);
    }

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        BitmapFactory.Options options = MibevexUtils.decodeBounds(context.getResources(), R.drawable.stadium_bg);
        // The bitmap is decoded at 30% of the height before the width check, so a narrow image
        // only gets wider sprite bounds and drawSprite stretches it to them. For example, height
        // 1000 and a 400x200 image give 600x300. A view width of 900 then scales the bounds by 1.5
        // to 900x450.
        float scaledHeight = height * 0.3f;
        float scaleRatio = scaledHeight / options.outHeight;
        float scaledWidth = options.outWidth * scaleRatio;
        Bitmap scaledBitmap = MibevexUtils.loadScaledBitmap(
                context.getResources(),
                R.drawable.stadium_bg,
                (int) scaledWidth,
                (int) scaledHeight,
                options);
        if (scaledWidth < this.width) {
            float rate = this.width / scaledWidth;
            scaledWidth = this.width;
            scaledHeight *= rate;
        }
        background = new AnimatedSprite(scaledBitmap, 0f, 0f, 0f + scaledWidth, 0f + scaledHeight);
    }

}
