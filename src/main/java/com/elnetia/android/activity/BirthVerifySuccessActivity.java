/*
 * Shows a result screen whose title, message visibility and gift artwork depend on an integer code
 * passed in the launching Intent, over decorative images sized to the screen width. onCreate
 * inflates the layout, then bindViews must run before loadImages, because loadImages uses the
 * image fields that bindViews assigns. Taps lead to the gifts destination, back navigation, or an
 * information screen.
 */
package com.elnetia.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.elnetia.android.App;
import com.elnetia.android.gp.R;
import com.elnetia.android.service.GlideApp;
import com.elnetia.android.service.ImageService;
import com.elnetia.android.widget.ImagePrefetch;
import app.config.prefix.GiftImageUrls;
import app.gift.navigation.Destination;
import route.RouteFactory;
import app.util.ServiceLocator;

public class BirthVerifySuccessActivity extends BaseActivity2 implements View.OnClickListener {

    private Button viewGiftButton;
    private ImageView giftImage, backButton;
    private TextView infoButton;
    private TextView giftCongTitle, giftSendMessage;

    private ImageView topBgImage, downBgImage, lightImage;
    /**
     * Width is the default display's width in pixels. The top background is requested twice, once
     * as a plain load and once fitted to that width, while the light image gets only the plain
     * load.
     */
    private void loadImages() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        final ImageService svc = ServiceLocator.getImageService();
        svc.loadImageInto(ImagePrefetch.IMAGE_BVN_UP, topBgImage);
        svc.loadImageInto(ImagePrefetch.IMAGE_BVN_LIGHT, lightImage);
        svc.loadImageFitScreenWidth(width, topBgImage, ImagePrefetch.IMAGE_BVN_UP);
        svc.loadImageFitScreenWidth(width, downBgImage, ImagePrefetch.IMAGE_BVN_DOWN);
    }

    private void bindViews() {
        // Defaults to -1 when the extra is missing, which falls to the default branch and leaves
        // the title and message as the layout defines them.
        int failure = getIntent().getIntExtra("bvn_success_code", -1);
        viewGiftButton = findViewById(R.id.view_gift_btn);
        giftImage = findViewById(R.id.gift_image);
        backButton = findViewById(R.id.back_btn);
        infoButton = findViewById(R.id.info_btn);
        giftSendMessage = findViewById(R.id.gift_send_msg);
        giftCongTitle = findViewById(R.id.gift_cong_title);

        topBgImage = findViewById(R.id.top_bg);
        downBgImage = findViewById(R.id.down_bg);
        lightImage = findViewById(R.id.light_image);

        viewGiftButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        infoButton.setOnClickListener(this);
        // Code 101 shows the congratulations title, reveals the message and loads a remote image;
        // code 103 shows the verified title, hides the message and switches the gift image to a
        // fixed-size icon.
        switch (failure){
            case 101:
                giftCongTitle.setText(R.string.component_bvn__congratulations);
                giftSendMessage.setVisibility(View.VISIBLE);
                loadGiftImage(GiftImageUrls.CONGRATS_IMAGE, giftImage, 0,0);
                break;
            case 103:
                giftCongTitle.setText(R.string.component_bvn__your_dob_has_been_verified);
                giftSendMessage.setVisibility(View.GONE);
                applyGiftIconLayout();
                break;
            default:
                break;
        }
    }

    private void loadGiftImage(String url, ImageView image, int resPlaceHolder, int resError) {
        image.setVisibility(View.VISIBLE);
        // Uses the application context, so the request follows the app's lifecycle rather than
        // this activity's. DATA caches the fetched source bytes on disk, and centerCrop fills the
        // view while keeping the aspect ratio.
        GlideApp.with(App.getInstance()).load(url).diskCacheStrategy(DiskCacheStrategy.DATA).placeholder(resPlaceHolder).error(resError).centerCrop().into(new DrawableImageViewTarget(image));
    }

    private void applyGiftIconLayout() {
        // The cast requires the gift image's parent to be a ConstraintLayout, or it throws
        // ClassCastException. Dimension resources come back as float pixels and are truncated to
        // int.
        final ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) giftImage.getLayoutParams();
        params.width = (int) getResources().getDimension(R.dimen.bvn_gift_icon_width);
        params.height = (int) getResources().getDimension(R.dimen.bvn_gift_icon_height);
        params.leftMargin = 0;
        params.bottomMargin = (int) getResources().getDimension(R.dimen.bvn_gift_icon_bottommargin);
        params.topMargin = 0;
        ServiceLocator.getImageService().loadImageInto(ImagePrefetch.IMAGE_BVN_GIFT_OPEN, giftImage);
        // Assigning the params back makes the view lay out again with the new size and margins.
        // FIT_XY then stretches the icon to exactly that size.
        giftImage.setLayoutParams(params);
        giftImage.setScaleType(ImageView.ScaleType.FIT_XY);
        giftImage.setVisibility(View.VISIBLE);
    }

    private void goToMyGifts() {
        ServiceLocator.getRouter().navigate(RouteFactory.create(Destination.ME_GIFTS));
        // Finishing removes this screen, so going back from the gifts screen does not return here.
        finish();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.view_gift_btn) {
            goToMyGifts();
        } else if (id == R.id.back_btn) {
            super.onBackPressed();
        } else if (id == R.id.info_btn) {
            // Opens the info screen on top and keeps this activity in the back stack.
            startActivity(new Intent(BirthVerifySuccessActivity.this, VerifyDobInfoActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_birth_success);
        bindViews();
        loadImages();
    }
}
