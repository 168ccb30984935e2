/*
 * Builds and draws the grass background, which starts at 30% of the surface height and fills the
 * rest, scaled from the sg_soccer_bg image. The element is rebuilt on each surface change and
 * drawn through the inherited drawElement.
 */
package com.velravio.sportysoccer.surfaceview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;

import com.velravio.sglibrary.R;

import render.PasswordRule;

public class ObjectLand extends PasswordRule {            // 草地对象
    public ElementBmp background;            // 带有图片的背景

    public final Context context;

    public ObjectLand(Context ctx) {
        context = ctx;
    }

    public void draw () {
        drawElement(background);
    }

    public void onSurfaceChanged(int w, int h) {
        width = w;
        Resources resources = context.getResources();
        int srcR = R.drawable.sg_soccer_bg;
        BitmapFactory.Options opts = Utils.decodeBounds(resources, srcR);
        float backgroundTop = h * 0.3F;
        float backgroundHeight = h - backgroundTop;
        float backgroundWidth = backgroundHeight / opts.outHeight * opts.outWidth;
        // 背景宽度不足时按比例放大以铺满
        if (backgroundWidth < width) {
            float scale = width / backgroundWidth;
            backgroundWidth = width;
            backgroundHeight *= scale;
        }
        float backgroundLeft = 0;
        float backgroundRight = backgroundLeft + backgroundWidth;
        float backgroundBottom = backgroundTop + backgroundHeight;
        background = new ElementBmp(
                Utils.decodeScaled(context.getResources(), srcR, (int) backgroundWidth, (int) backgroundHeight, opts),
                backgroundLeft,
                backgroundTop,
                backgroundRight,
                backgroundBottom);
    }
}
