/*
 * Shows the image from the imageUri extra full screen in a ZoomImageView, decoding it once in
 * onCreate and freeing the bitmap in onDestroy.
 */
package com.elnetia.plugin.share.activities;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import app.util.ActivityNavigator;

import com.elnetia.android.activity.BaseActivity2;
import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.widget.ZoomImageView;

public class ZoomImageActivity extends BaseActivity2 {

    ZoomImageView zoomImageView;
    Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.she_activity_zoom_image);
        setTitle("preview");
        zoomImageView = findViewById(R.id.img_content);
        zoomImageView.contextForDialog = this;
        String imgUri = getIntent().getStringExtra("imageUri");
        // Expects the imageUri extra that ShareActivity always sets; the decode is bounded by 2500
        // rather than by the screen width used for the small preview.
        bitmap = ActivityNavigator.decodeScaledBitmap(this, Uri.parse(imgUri), 2500);
        zoomImageView.setImageBitmap(bitmap);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The bitmap is kept in a field only so its pixel memory can be released here once the
        // screen is gone.
        if (bitmap != null) {
            bitmap.recycle();
        }
    }
}
