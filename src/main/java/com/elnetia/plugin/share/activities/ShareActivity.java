/*
 * Shows a share sheet for an image and/or link passed in as intent extras, and sends the content
 * to WhatsApp or Twitter, copies the link, saves the image or opens a zoomed preview. onCreate
 * reads the extras once and picks which buttons to show; onClick handles clicks through a
 * two-second guard and hands each button to its own method. When an order id is given, both share
 * methods first ask the promotion API for a gift id and build the shared URL from it. For WhatsApp
 * that share goes through shareLauncher, so a RESULT_OK return reports the share with the stored
 * giftId and closes the screen.
 */
package com.elnetia.plugin.share.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.service.ApiServices;
import app.util.ActivityNavigator;
import app.util.ImageSaver;
import app.favorites.ToastUtils2;

import com.dorrimex.android.permission.PermissionActivity;
import com.dorrimex.android.permission.PermissionHelper;
import com.elnetia.android.activity.BaseActivity2;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.gp.R;
import com.elnetia.plugin.share.data.ShareUrl;

import tweet.ShareIntentBuilder;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.permission.PermissionCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShareActivity extends BaseActivity2 implements View.OnClickListener {
    /**
     * True from a handled click until debounceTimer finishes; while set, onClick drops every
     * click, including taps on the root that would close the sheet.
     */
    private boolean clickHandled = false;
    // Ignores further clicks for two seconds after one was handled
    private CountDownTimer debounceTimer = new CountDownTimer(2000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // The tick handler does nothing, so only this reset matters, and it runs 2000 ms after
            // start().
            clickHandled = false;
        }
    };

    ImageView imagePreview, zoomButton;
    View whatsappView, twitterView, copyLinkView, saveView, titleView;

    ImageView closeButton;
    Uri imageUri;
    String linkUrl;
    String quote;

    String shareCode;
    String hashtag;
    String type;
    String orderId;

    /**
     * Holds the most recent share-URL request so that a new one can cancel it and its late
     * response is ignored.
     */
    Call<BaseResponse<ShareUrl>> shareCall;
    /**
     * Set from the share-URL response in either share method; onShareResult reads it after
     * WhatsApp returns.
     */
    private String giftId;
    private boolean hideCopy;

    /**
     * Registered as a field initializer because the AndroidX result API needs registration before
     * the activity is started.
     */
    private final ActivityResultLauncher<Intent> shareLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> onShareResult(result));

    /**
     * Only RESULT_OK reports the share and closes the screen; any other result leaves the sheet
     * open. ShareCallback ignores the report's outcome.
     */
    private void onShareResult(ActivityResult result) {
        if (Activity.RESULT_OK == result.getResultCode()) {
            ApiServices.INSTANCE.getPromotionApiService().shareGift(giftId)
                    .enqueue(new ShareCallback(this));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.she_activity_share);
        findViewById(R.id.root).setOnClickListener(this);

        // A missing or empty extra leaves imageUri null, which hides the preview, zoom and save
        // buttons below.
        String imgUri = getIntent().getStringExtra("imageUri");
        if (!TextUtils.isEmpty(imgUri)) {
            imageUri = Uri.parse(imgUri);
        }

        linkUrl = getIntent().getStringExtra("linkUrl");
        quote = getIntent().getStringExtra("quote");
        hideCopy = getIntent().getBooleanExtra("hideCopy", false);
        hashtag = getIntent().getStringExtra("hashtag");

        type = getIntent().getStringExtra("type");
        orderId = getIntent().getStringExtra("orderId");
        shareCode = getIntent().getStringExtra("shareCode");

        imagePreview = findViewById(R.id.img_preview);
        imagePreview.setOnClickListener(this);
        zoomButton = findViewById(R.id.btn_zoom);
        zoomButton.setOnClickListener(this);
        closeButton = findViewById(R.id.btn_close);
        closeButton.setOnClickListener(this);
        whatsappView = findViewById(R.id.tv_whatsapp);
        whatsappView.setOnClickListener(this);
        twitterView = findViewById(R.id.tv_twitter);
        twitterView.setOnClickListener(this);
        copyLinkView = findViewById(R.id.tv_copylink);
        copyLinkView.setOnClickListener(this);
        saveView = findViewById(R.id.tv_save);
        saveView.setOnClickListener(this);
        titleView = findViewById(R.id.tv_title);

        if (imageUri != null) {
            saveView.setVisibility(View.VISIBLE);

            // With a share code the preview is decoded for a third of the screen width, e.g. 360
            // px on a 1080 px screen, otherwise for the full width.
            if (TextUtils.isEmpty(shareCode)) {
                imagePreview.setImageBitmap(ActivityNavigator.decodeScaledBitmap(this,
                        imageUri, getResources().getDisplayMetrics().widthPixels));
            } else {
                imagePreview.setImageBitmap(ActivityNavigator.decodeScaledBitmap(this,
                        imageUri, getResources().getDisplayMetrics().widthPixels / 3));
            }
            titleView.setVisibility(View.GONE);
        } else {
            imagePreview.setVisibility(View.GONE);
            zoomButton.setVisibility(View.GONE);
            saveView.setVisibility(View.GONE);
            titleView.setVisibility(View.VISIBLE);
        }

        // Only a null link hides the copy button; an empty string still shows it.
        if (linkUrl != null) {
            copyLinkView.setVisibility(View.VISIBLE);
        } else {
            copyLinkView.setVisibility(View.GONE);
        }

        // Runs after the image and link checks so that an order id overrides them: copy and save
        // are hidden and WhatsApp is shown whatever those checks set.
        if (!TextUtils.isEmpty(orderId)) {
            copyLinkView.setVisibility(View.GONE);
            whatsappView.setVisibility(View.VISIBLE);
            saveView.setVisibility(View.GONE);
        }

        // Checked last, so it hides the copy button even when a link is present.
        if (hideCopy) {
            copyLinkView.setVisibility(View.GONE);
        }

        showBookCode();
    }

    /**
     * Does nothing without a share code; otherwise shows the code with its own copy button and the
     * current time, and hides the close button.
     */
    void showBookCode() {
        if (!TextUtils.isEmpty(shareCode)) {
            closeButton.setVisibility(View.GONE);
            TextView tv_bookcode = findViewById(R.id.book_code);
            TextView tv_time = findViewById(com.appsflyer.R.id.time);
            tv_bookcode.setVisibility(View.VISIBLE);
            tv_time.setVisibility(View.VISIBLE);
            findViewById(R.id.jalvedor_title).setVisibility(View.VISIBLE);

            findViewById(R.id.copy_code).setVisibility(View.VISIBLE);
            // This listener is separate from onClick, so copying the code skips the two-second
            // click guard.
            findViewById(R.id.copy_code).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigator.copyToClipboard(shareCode);
                }
            });

            tv_bookcode.setText(shareCode);
            // Locale.US keeps the digits and separators the same whatever the device locale is.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US);
            String currentTimeString = sdf.format(new Date(System.currentTimeMillis()));
            tv_time.setText(currentTimeString);
        }
    }

    /**
     * Saving needs storage permission; the save runs only in the granted callback, and a denial
     * just shows a toast.
     */
    void checkPermissionAndSave() {
        if (imageUri == null) {
            return;
        }

        PermissionActivity.request(this, PermissionHelper.getStoragePermissions(),
                new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        saveImage();
                    }

                    @Override
                    public void onDenied() {
                        ToastUtils2.showLong(R.string.common_functions__permission_denied);
                    }
                });
    }

    void saveImage() {
        // The name comes from the current time in milliseconds, for example share_123456.jpeg, so
        // repeated saves get different names.
        String filename = "share_" + System.currentTimeMillis() + ".jpeg";
        boolean success = ImageSaver.saveToGallery(this, imageUri, filename, "image/jpeg");
        ToastUtils2.showRes(success
                ? R.string.common_feedback__successfully_saved :
                R.string.common_feedback__save_failed, 1);
    }

    @Override
    public void onClick(View v) {
        // A click inside the guard window is dropped, not queued.
        if (clickHandled) {
            return;
        }
        clickHandled = true;
        debounceTimer.start();

        if (v == whatsappView) {
            // Share targets are checked by package name first; when the app is missing, a toast is
            // shown and the sheet stays open.
            if (ActivityNavigator.isAppInstalled(this, "com.whatsapp")) {
                shareToWhatsapp();
                // The sheet closes right after the share is started, even when the order-id path
                // has only queued the server request.
                finish();
            } else {
                ToastUtils2.showText(
                        getString(R.string.common_feedback__whatsapp_might_not_be_installed_tip),
                        Toast.LENGTH_SHORT);
            }
        } else if (v == twitterView) {
            if (ActivityNavigator.isAppInstalled(this, "com.twitter.android")) {
                shareToTwitter();
                finish();
            } else {
                ToastUtils2.showText(
                        getString(R.string.common_feedback__twitter_might_not_be_installed_tip),
                        Toast.LENGTH_SHORT);
            }
        } else if (v == copyLinkView) {
            // This button is only visible when linkUrl is non-null and hideCopy is false.
            ActivityNavigator.copyToClipboard(linkUrl);
        } else if (v == saveView) {
            checkPermissionAndSave();
        } else if (v == closeButton) {
            finish();
        } else if (v == imagePreview || v == zoomButton) {
            // The image URI is passed as a string; ZoomImageActivity parses it back and decodes
            // its own bitmap.
            Intent intent = new Intent(this, ZoomImageActivity.class);
            intent.putExtra("imageUri", imageUri.toString());
            ActivityNavigator.startActivitySafely(this, intent);
        } else if (v.getId() == R.id.root) {
            finish();
        }
    }

    /**
     * Without an order id, shares the local image and link directly; with one, first fetches a
     * gift id and shares only a promotion URL built from it.
     */
    void shareToTwitter() {
        if (TextUtils.isEmpty(orderId)) {
            try {
                ShareIntentBuilder builder = new ShareIntentBuilder(ShareActivity.this);
                if (imageUri != null) {
                    builder.setImageUri(imageUri);
                }
                // The quote is added only together with a link; a quote without a link is dropped.
                if (!TextUtils.isEmpty(linkUrl)) {
                    builder.setLink(new URL(linkUrl));
                    if (!TextUtils.isEmpty(quote)) {
                        builder.setQuote(quote);
                    }
                }
                startActivity(builder.build());
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (ActivityNotFoundException e) {
                // do nothing
            }
        } else {
            // Cancels a request still in flight so that two quick shares cannot both open a share
            // screen.
            if (shareCall != null) {
                shareCall.cancel();
            }

            shareCall = ApiServices.INSTANCE.getPromotionApiService().getShareUrl(orderId);
            shareCall.enqueue(new Callback<BaseResponse<ShareUrl>>() {

                @Override
                public void onResponse(Call<BaseResponse<ShareUrl>> call,
                                       Response<BaseResponse<ShareUrl>> response) {
                    // A cancelled call can still reach this method, so it returns before touching
                    // giftId.
                    if (call.isCanceled()) {
                        return;
                    }

                    if (response.isSuccessful()) {
                        BaseResponse<ShareUrl> body = response.body();
                        // The HTTP call must succeed and the body must report success with data;
                        // otherwise nothing is shared and no message is shown.
                        if (body != null && body.isSuccessful() && body.data != null) {
                            giftId = body.data.sth;

                            if (!TextUtils.isEmpty(giftId)) {
                                try {
                                    ShareIntentBuilder builder = new ShareIntentBuilder(ShareActivity.this);
                                    // The gift id is put into the promotion URL through the %s
                                    // placeholder.
                                    String url = String.format("https://www.shop.example/ke/m/promotions/share_and_collect_gifts?giftId=%s",
                                            giftId);
                                    builder.setLink(new URL(url));
                                    startActivity(builder.build());
                                } catch (Exception e) {
                                    // do nothing
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse<ShareUrl>> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Mirrors shareToTwitter: direct send without an order id, or a gift-id request first with
     * one.
     */
    void shareToWhatsapp() {
        if (TextUtils.isEmpty(orderId)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setPackage("com.whatsapp");

            if (imageUri != null) {
                intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                intent.setType("image/*");
            } else {
                intent.setType("text/plain");
            }

            if (!TextUtils.isEmpty(linkUrl)) {
                intent.putExtra(Intent.EXTRA_TEXT, linkUrl);
            }

            try {
                startActivity(intent);
            } catch (Exception e) {
                // do nothing
            }
        } else {

            if (shareCall != null) {
                shareCall.cancel();
            }

            shareCall = ApiServices.INSTANCE.getPromotionApiService().getShareUrl(orderId);
            shareCall.enqueue(new Callback<BaseResponse<ShareUrl>>() {

                @Override
                public void onResponse(Call<BaseResponse<ShareUrl>> call,
                                       Response<BaseResponse<ShareUrl>> response) {
                    if (call.isCanceled()) {
                        return;
                    }

                    if (response.isSuccessful()) {
                        BaseResponse<ShareUrl> body = response.body();
                        if (body != null && body.isSuccessful() && body.data != null) {
                            giftId = body.data.sth;

                            if (!TextUtils.isEmpty(giftId)) {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_SEND);
                                intent.setPackage("com.whatsapp");
                                intent.setType("text/plain");

                                String url = String.format("https://www.shop.example/ke/m/promotions/share_and_collect_gifts?giftId=%s",
                                        giftId);
                                intent.putExtra(Intent.EXTRA_TEXT, url);
                                // Launched through shareLauncher rather than startActivity so that
                                // a RESULT_OK return can report the gift share in onShareResult.
                                shareLauncher.launch(intent);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse<ShareUrl>> call, Throwable t) {

                }
            });
        }
    }
}
