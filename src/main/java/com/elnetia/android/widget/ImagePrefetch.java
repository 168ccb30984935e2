package com.elnetia.android.widget;

import android.content.Context;
import android.graphics.Bitmap;

import com.elnetia.android.service.ImageServiceCallback;

import java.io.File;

import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;
import app.country.CountryManager;
import image.SimImageNames;
import app.util.ServiceLocator;
import logging.Logger;

/**
 * Requests images ahead of use so they are already cached when the screens that show them open.
 * Nothing here waits on a result, and each request reports only to a logging callback.
 */
public class ImagePrefetch {

    /**
     * These are aliases of the SimImageNames values. Each one is the file name passed as-is to the
     * image service or to Coil.
     */
    public static final String IMAGE_BVN_DOWN = SimImageNames.IMAGE_BVN_DOWN;
    public static final String IMAGE_BVN_GIFT_CLOSE = SimImageNames.IMAGE_BVN_GIFT_CLOSE;
    public static final String IMAGE_BVN_GIFT_OPEN = SimImageNames.IMAGE_BVN_GIFT_OPEN;
    public static final String IMAGE_BVN_LIGHT = SimImageNames.IMAGE_BVN_LIGHT;
    public static final String IMAGE_BVN_UP = SimImageNames.IMAGE_BVN_UP;
    public static final String GIF_BVN_GIFT = SimImageNames.GIF_BVN_GIFT;
    public static final String IMAGE_WITHDRAWAL_PIN_DISABLED = SimImageNames.IMAGE_WITHDRAWAL_PIN_DISABLED;
    public static final String IMAGE_WITHDRAWAL_PIN_ENABLED = SimImageNames.IMAGE_WITHDRAWAL_PIN_ENABLED;
    public static final String IMAGE_WITHDRAWAL_PIN_SETTING = SimImageNames.IMAGE_WITHDRAWAL_PIN_SETTING;
    public static final String IMAGE_BVN_CLAIM_GIFT = SimImageNames.IMAGE_BVN_CLAIM_GIFT;
    public static final String IMAGE_WITHDRAW_BVN_BOTH_SUCCESS = SimImageNames.IMAGE_WITHDRAW_BVN_BOTH_SUCCESS;
    public static final String IMAGE_BVN_SUCCESS_BUT_ACCOUNT_NAME_INVALID = SimImageNames.IMAGE_BVN_SUCCESS_BUT_ACCOUNT_NAME_INVALID;
    public static final String IMAGE_GIFT_EACH_YEAR_BIRTHDAY = SimImageNames.IMAGE_GIFT_EACH_YEAR_BIRTHDAY;
    public static final String IMAGE_GIFT_EACH_YEAR_BIRTHDAY_WIDE = SimImageNames.IMAGE_GIFT_EACH_YEAR_BIRTHDAY_WIDE;
    public static final String IMAGE_GIFT_JALVEDOR_GH = SimImageNames.IMAGE_GIFT_JALVEDOR_GH;
    public static final String IMAGE_GIFT_JALVEDOR_KE = SimImageNames.IMAGE_GIFT_JALVEDOR_KE;
    public static final String IMAGE_GIFT_JALVEDOR_NG = SimImageNames.IMAGE_GIFT_JALVEDOR_NG;
    public static final String IMAGE_GIFT_JALVEDOR_TZ = SimImageNames.IMAGE_GIFT_JALVEDOR_TZ;
    public static final String IMAGE_GIFT_JALVEDOR_ZM = SimImageNames.IMAGE_GIFT_JALVEDOR_ZM;
    public static final String IMAGE_GIFT_JALVEDOR_UG = SimImageNames.IMAGE_GIFT_JALVEDOR_UG;
    public static final String IMAGE_GIFT_JALVEDOR_INT = SimImageNames.IMAGE_GIFT_JALVEDOR_INT;
    public static final String IMAGE_FORCE_UPDATE_BG = SimImageNames.IMAGE_FORCE_UPDATE_BG;
    public static final String IMAGE_PAYSTACK = SimImageNames.IMAGE_PAYSTACK;
    public static final String NEW_VERSION_DIALOG_BANNER = SimImageNames.NEW_VERSION_DIALOG_BANNER;
    public static final String WINNING_DIALOG_BINGO_WIN = SimImageNames.WINNING_DIALOG_BINGO_WIN;
    public static final String WINNING_DIALOG = SimImageNames.WINNING_DIALOG;
    public static final String WINNING_DIALOG_CASH_GIFT = SimImageNames.WINNING_DIALOG_CASH_GIFT;
    public static final String JACKPOT_HEADER_BACKGROUND = SimImageNames.JACKPOT_HEADER_BACKGROUND;
    public static final String SPORTY_SIM_INTRO_AF = SimImageNames.SPORTY_SIM_INTRO_AF;
    public static final String SPORTY_SIM_INTRO_INT_EN = SimImageNames.SPORTY_SIM_INTRO_INT_EN;
    public static final String SPORTY_SIM_INTRO_INT_PR = SimImageNames.SPORTY_SIM_INTRO_INT_PR;
    public static final String SIM_NOTIFY_BADGE = SimImageNames.SIM_NOTIFY_BADGE;
    public static final String GIFT_GRAB_SUCCESS = SimImageNames.GIFT_GRAB_SUCCESS;
    public static final String GIFT_GRAB_MISS = SimImageNames.GIFT_GRAB_MISS;
    public static final String GIFT_GRAB_ALREADY = SimImageNames.GIFT_GRAB_ALREADY;
    public static final String GIFT_GRAB_IDLE_BACKGROUND = SimImageNames.GIFT_GRAB_IDLE_BACKGROUND;
    public static final String GIFT_GRAB_CONFIRM_DIALOG_IMAGE = SimImageNames.GIFT_GRAB_CONFIRM_DIALOG_IMAGE;



    /**
     * Only the BVN, withdrawal-PIN and sim-intro groups depend on the current country config;
     * every other image is always requested. The four gift-grab images go through Coil rather than
     * the image service, so they end up in Coil's cache.
     */
    public static void prefetch(Context context) {
        prefetchImage(NEW_VERSION_DIALOG_BANNER);
        prefetchImage(IMAGE_FORCE_UPDATE_BG);
        if (CountryManager.getCurrentConfig().isBvnEnabled()) {
            prefetchImage(IMAGE_BVN_DOWN);
            prefetchImage(IMAGE_BVN_GIFT_CLOSE);
            prefetchImage(IMAGE_BVN_GIFT_OPEN);
            prefetchImage(IMAGE_BVN_LIGHT);
            prefetchImage(IMAGE_BVN_UP);
            prefetchImage(GIF_BVN_GIFT);
            prefetchImage(IMAGE_BVN_CLAIM_GIFT);
            prefetchImage(IMAGE_WITHDRAW_BVN_BOTH_SUCCESS);
            prefetchImage(IMAGE_BVN_SUCCESS_BUT_ACCOUNT_NAME_INVALID);
            prefetchImage(IMAGE_GIFT_EACH_YEAR_BIRTHDAY);
            prefetchImage(IMAGE_GIFT_EACH_YEAR_BIRTHDAY_WIDE);
        }
        if (CountryManager.isDisabled()) {
            prefetchImage(IMAGE_WITHDRAWAL_PIN_ENABLED);
            prefetchImage(IMAGE_WITHDRAWAL_PIN_DISABLED);
        }
        prefetchImage(WINNING_DIALOG);
        prefetchImage(WINNING_DIALOG_BINGO_WIN);
        prefetchImage(WINNING_DIALOG_CASH_GIFT);
        prefetchImage(IMAGE_PAYSTACK);
        // International countries get both the EN and PR intro images; every other country gets
        // only the AF one.
        if (CountryManager.isIntCountry()) {
            prefetchImage(SPORTY_SIM_INTRO_INT_EN);
            prefetchImage(SPORTY_SIM_INTRO_INT_PR);
        } else {
            prefetchImage(SPORTY_SIM_INTRO_AF);
        }
        prefetchImage(SIM_NOTIFY_BADGE);
        prefetchImage(GIFT_GRAB_IDLE_BACKGROUND);

        prefetchImageByCoil(context, GIFT_GRAB_CONFIRM_DIALOG_IMAGE);
        prefetchImageByCoil(context, GIFT_GRAB_SUCCESS);
        prefetchImageByCoil(context, GIFT_GRAB_MISS);
        prefetchImageByCoil(context, GIFT_GRAB_ALREADY);

    }

    protected static void prefetchImage(String fileName) {
        ServiceLocator.getImageService().fetchImage(fileName, bitmapPrefetchCallback);
    }

    /**
     * The name is given to Coil unchanged, so it must be data Coil can resolve. With no target
     * set, enqueue just loads into Coil's caches and returns at once; the result is never read.
     */
    protected static void prefetchImageByCoil(Context context, String fileName) {
        ImageRequest imageRequest = new ImageRequest.Builder(context)
                .data(fileName)
                .build();
        ImageLoader imageLoader = Coil.imageLoader(context);
        imageLoader.enqueue(imageRequest);
    }

    protected static void prefetchNinePatch(String fileName) {
        ServiceLocator.getImageService().fetchNinePatch(fileName, ninePatchPrefetchCallback);
    }

    /**
     * These callbacks are built when the class initialises, which calls
     * ServiceLocator.getReportHelperService(). The locator must therefore be ready before prefetch
     * is first called. One instance is shared by every prefetchImage call.
     */
    private static final ImageServiceCallback<Bitmap> bitmapPrefetchCallback =
            new ImageServiceCallback<Bitmap>(ServiceLocator.getReportHelperService()) {
                @Override
                public boolean onError(String fileName, Exception e) {
                    Logger.tag("SB_ONLINE_RES_PREFETCH")
                            .error(e, "failed: %s", fileName);
                    // Delegates to the base handling, constructed with the report helper, after
                    // logging. A failed image is not retried here.
                    return super.onError(fileName, e);
                }

                @Override
                public void onSuccess(String fileName) {
                    Logger.tag("SB_ONLINE_RES_PREFETCH")
                            .info("cached: %s", fileName);
                }
            };

    /**
     * Same as the bitmap callback, but for files requested through prefetchNinePatch.
     */
    private static final ImageServiceCallback<File> ninePatchPrefetchCallback =
            new ImageServiceCallback<File>(ServiceLocator.getReportHelperService()) {
                @Override
                public boolean onError(String fileName, Exception e) {
                    Logger.tag("SB_ONLINE_RES_PREFETCH")
                            .error(e, "failed 9-patch: %s", fileName);
                    return super.onError(fileName, e);
                }

                @Override
                public void onSuccess(String fileName) {
                    Logger.tag("SB_ONLINE_RES_PREFETCH")
                            .info("cached 9-patch: %s", fileName);
                }
            };
}
