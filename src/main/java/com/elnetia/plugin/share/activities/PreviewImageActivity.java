/*
 * Shows a preview image with buttons to load its share code, share it again, or close. onCreate
 * reads the image URI, share code and openFromShare flag from the intent, decodes the bitmap and
 * wires three view models. Clicks start work in BookingViewModel, whose share and load-code states
 * come back through LiveData observers. A successful share either launches sharing at once or
 * first asks ShareViewModel for share parameters. A successful load either shows the
 * high-liability dialog or resets betting and opens JalvedorActivity. The paths that hand off to
 * sharing or the jalvedor finish this activity.
 */
package com.elnetia.plugin.share.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.elnetia.android.data.LiabilitiesResponse;
import com.elnetia.android.gp.R;
import com.elnetia.android.service.ImageService;
import com.elnetia.plugin.elmelio.jalvedor.widget.JalvedorActivity;
import com.elnetia.plugin.elmelio.data.BookingData;
import com.elnetia.plugin.elmelio.widget.LoadingView;

import analytics.Analytics;

import loadcode.LoadCodeResult;
import loadcode.PageType;

import app.gift.navigation.Destination;

import betting.BettingViewModel;

import liability.HighLiabilityDialog;

import java.net.SocketTimeoutException;
import java.util.Collections;

import kotlin.Unit;

import display.DisplayUtils;

import booking.BookingViewModel;

import sharing.ShareParams;

import jalvedor.BetSettings;
import app.jalvedor.JalvedorSettings;

import share.ShareViewModel;

import bettype.BetType;

import helpers.DialogHelper;
import app.util.ActivityNavigator;
import helpers.ToastHelper;

import extensions.ViewExtensions;

import launcher.ShareLauncher;

import app.country.CountryManager;

import resource.Resource;

public class PreviewImageActivity extends Hilt_PreviewImageActivity implements View.OnClickListener {

    public ImageService imageService;

    public CountryManager countryHelper;

    public JalvedorSettings selectionManager;

    /**
     * Read from the intent extra; used by the load and share clicks and by the high-liability
     * dialog.
     */
    String shareCode;
    /**
     * Owned by this activity and recycled in onDestroy, so it must not be used after destruction.
     */
    Bitmap bitmap;

    ImageView imageContent;
    TextView loadCodeButton;
    ImageView shareButton;
    ImageView closeButton;
    LoadingView loadingView;

    private BettingViewModel bettingViewModel;
    private BookingViewModel bookingViewModel;
    private ShareViewModel shareViewModel;
    /**
     * Set by a successful share or load result; handleShareResult uses the value stored by
     * handleShareState before requestShare.
     */
    private BookingData bookingData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.she_activity_zoom_image);
        setTitle("preview");

        imageContent = findViewById(R.id.img_content);
        loadCodeButton = findViewById(R.id.load_code);
        loadCodeButton.setOnClickListener(this);
        shareButton = findViewById(R.id.ic_share);
        shareButton.setOnClickListener(this);

        loadingView = findViewById(R.id.zoom_image_loading);
        closeButton = findViewById(R.id.close_preview);
        closeButton.setOnClickListener(this);

        // Decoded from the URI given in the imageUri extra via
        // ActivityNavigator.decodeScaledBitmap.
        bitmap = ActivityNavigator.decodeScaledBitmap(this,
                Uri.parse(getIntent().getStringExtra("imageUri")), 2500);
        shareCode = getIntent().getStringExtra("shareCode");
        boolean openFromShare = getIntent().getBooleanExtra("openFromShare", false);
        // When opened from the share flow, the load-code button gets 28 dp as its first padding
        // value, otherwise 12 dp; the other three are passed as null.
        int yPadding = openFromShare ? DisplayUtils.dpToPx(28.0f) : DisplayUtils.dpToPx(12.0f);
        ViewExtensions.setPadding(loadCodeButton, yPadding,
                null, null, null);
        // When opened from the share flow the share button is hidden, leaving only load and close.
        shareButton.setVisibility(openFromShare ? View.GONE : View.VISIBLE);
        initViewModel();
        showImage(bitmap);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycling frees the pixel memory; the image view must not draw this bitmap afterwards.
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    public void showImage(Bitmap bitmap) {
        imageContent.setImageBitmap(bitmap);
        // The image height is known only after layout, so the cap is applied in a one-shot global
        // layout listener that removes itself after the first pass.
        final ViewTreeObserver observer = imageContent.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        PreviewImageActivity.this.limitScrollHeight();
                        imageContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
        );
    }

    // Caps the preview scroll area at 65% of the screen height.
    private void limitScrollHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Example: heightPixels 2400 gives 1560. An image 1800 px tall shrinks preview_scroll to
        // 1560 px and scrolls; an image 1200 px tall leaves the layout untouched.
        int maxScrollHeight = (int) (metrics.heightPixels * 0.65);
        if (imageContent.getHeight() > maxScrollHeight) {
            ScrollView scrollView = findViewById(R.id.preview_scroll);
            // The cast assumes preview_scroll sits in a ConstraintLayout; only its height is
            // changed.
            ViewGroup.LayoutParams params = (ConstraintLayout.LayoutParams) scrollView.getLayoutParams();
            params.height = maxScrollHeight;
            scrollView.setLayoutParams(params);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Results of both booking calls arrive through the LiveData observers registered in
        // initViewModel, not here.
        if (id == R.id.load_code) {
            bookingViewModel.loadCode(shareCode, countryHelper.getCountryCode());
        } else if (id == R.id.ic_share) {
            bookingViewModel.share(shareCode);
        } else if (id == R.id.close_preview) {
            finish();
        }
    }

    private void initViewModel() {
        // Each ViewModel is scoped to this activity, and the observers are bound to its lifecycle
        // so they stop once it is destroyed.
        bookingViewModel = new ViewModelProvider(this).get(BookingViewModel.class);
        bettingViewModel = new ViewModelProvider(this).get(BettingViewModel.class);
        shareViewModel = new ViewModelProvider(this).get(ShareViewModel.class);
        bookingViewModel.getShareState().observe(this, this::handleShareState);
        bookingViewModel.getLoadCodeState().observe(this, this::handleLoadCodeState);
        shareViewModel.getShareResult().observe(this, this::handleShareResult);
    }

    private void handleShareState(Resource<?> state) {
        // Success data is cast to BookingData; a state that is none of the four subclasses checked
        // here is ignored.
        if (state instanceof Resource.Success) {
            bookingData = ((Resource.Success<BookingData>) state).getData();
            // With a personal page, share params are fetched first and handleShareResult completes
            // the launch; an empty share code returns without requesting them.
            if (getAccountHelper().hasPersonalPage()) {
                if (TextUtils.isEmpty(bookingData.shareCode)) return;

                shareViewModel.requestShare(bookingData.shareCode);
            } else {
                loadingView.hide();
                ShareLauncher.instance.launch(
                        this,
                        bookingData,
                        Destination.SHARE,
                        new ShareParams()
                );
                finish();
            }
        } else if (state instanceof Resource.Error) {
            loadingView.hide();
            String errorMessage = ((Resource.Error<?>) state).getMessage();
            DialogHelper.instance.show(
                    this,
                    R.string.common_functions__error,
                    errorMessage,
                    R.string.common_functions__ok,
                    PreviewImageActivity::onShareErrorDismissed
            );
        } else if (state instanceof Resource.Failure) {
            loadingView.hide();
            DialogHelper.instance.show(
                    this,
                    R.string.common_functions__error,
                    getString(R.string.common_feedback__sorry_something_went_wrong),
                    R.string.common_functions__ok,
                    PreviewImageActivity::onShareGenericErrorDismissed
            );
        } else if (state instanceof Resource.Loading) {
            loadingView.show();
        }
    }

    /**
     * Dismiss callbacks for the dialogs return Unit.INSTANCE and do nothing else, so closing a
     * dialog leaves the activity open.
     */
    private static Unit onShareErrorDismissed() {
        return Unit.INSTANCE;
    }

    private static Unit onShareGenericErrorDismissed() {
        return Unit.INSTANCE;
    }

    private void handleLoadCodeState(Resource<?> state) {
        // Page-type value passed both to analytics and to HighLiabilityDialog as the source.
        String fromEvent = PageType.LOAD_CODE_PAGE.getValue();
        if (state instanceof Resource.Success) {
            loadingView.hide();
            LoadCodeResult result = ((Resource.Success<LoadCodeResult>) state).getData();
            LiabilitiesResponse liabilitiesResponse = result.getLiabilities();
            bookingData = result.getBookingData();
            // A null liabilities response counts as not disabled, so the selections path runs.
            if (liabilitiesResponse != null && liabilitiesResponse.getDisabled()) {
                // The event is tracked before the dialog, tagged with from set to the load-code
                // page value; the activity stays open.
                Analytics.instance.track("show_high_liability_dialog",
                        Collections.singletonMap("from", fromEvent));
                HighLiabilityDialog.show(
                        PreviewImageActivity.this,
                        shareCode,
                        bookingData.outcomes,
                        fromEvent
                );
            } else {
                // Selections are read after reset(); if none remain, the invalid-selections dialog
                // shows and the jalvedor is not opened.
                bettingViewModel.reset();
                if (selectionManager.getSelections().isEmpty()) {
                    DialogHelper.instance.show(
                            this,
                            R.string.common_functions__error,
                            getString(R.string.page_load_code__all_selections_are_not_valid),
                            R.string.common_functions__ok,
                            PreviewImageActivity::onSelectionsInvalidDismissed
                    );
                } else {
                    // The share code is loaded before openJalvedor(), which finishes this activity.
                    bookingViewModel.loadShareCode(shareCode);
                    openJalvedor();
                }
            }
        } else if (state instanceof Resource.Failure) {
            loadingView.hide();
            Throwable error = ((Resource.Failure<?>) state).getError();
            // A socket timeout gets its own toast; every other throwable gets the generic message.
            if (error instanceof SocketTimeoutException) {
                ToastHelper.show(R.string.page_load_code__request_time_out, Toast.LENGTH_SHORT);
            } else {
                ToastHelper.show(
                        R.string.common_feedback__sorry_something_went_wrong, Toast.LENGTH_SHORT);
            }
        } else if (state instanceof Resource.Loading) {
            loadingView.show();
        } else if (state instanceof Resource.Error) {
            loadingView.hide();
            String errorMessage = ((Resource.Error<?>) state).getMessage();
            DialogHelper.instance.show(
                    this,
                    R.string.common_functions__error,
                    errorMessage,
                    R.string.common_functions__ok,
                    PreviewImageActivity::onLoadCodeErrorDismissed
            );
        } else {
            // Any state not listed above only hides the loading view.
            loadingView.hide();
        }
    }

    private static Unit onSelectionsInvalidDismissed() {
        return Unit.INSTANCE;
    }

    private static Unit onLoadCodeErrorDismissed() {
        return Unit.INSTANCE;
    }

    private void openJalvedor() {
        // The bet type is set to REAL before the jalvedor starts.
        BetSettings.setBetType(BetType.REAL);

        Intent intent = new Intent(this, JalvedorActivity.class);
        // Launches with extra_from_sim_on_open_bet set to false; finish() follows the start call.
        intent.putExtra("extra_from_sim_on_open_bet", false);
        ActivityNavigator.startActivitySafely(this, intent);
        finish();
    }

    /**
     * Receives the params requested in handleShareState. Success launches sharing with the
     * bookingData stored there and finishes. Failure shows the throwable's message as a long
     * toast, and other states are ignored.
     */
    private void handleShareResult(Resource<?> state) {
        if (state instanceof Resource.Success) {
            Resource.Success<ShareParams> success = (Resource.Success<ShareParams>) state;
            loadingView.hide();
            ShareParams shareParams = success.getData();
            ShareLauncher.instance.launch(
                    this,
                    bookingData,
                    Destination.SHARE,
                    shareParams
            );
            finish();
        } else if (state instanceof Resource.Failure) {
            Resource.Failure<?> failure = (Resource.Failure<?>) state;
            loadingView.hide();
            Throwable error = failure.getError();
            ToastHelper.show(error.getMessage(), Toast.LENGTH_LONG);
        }
    }
}
