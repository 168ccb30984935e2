package com.elnetia.plugin.webcontainer.utils;

import android.webkit.CookieManager;

import com.elnetia.android.account.AccountActivation;
import com.elnetia.android.account.RegistrationKYC;
import com.elnetia.plugin.webcontainer.activities.WebViewViewModel;

import java.lang.ref.WeakReference;

/**
 * Helpers for the app's web pages.
 */
public final class WebViewActivityUtils {

    // The view model of the web page screen shown last; pages report their results into it.
    private static WeakReference<WebViewViewModel> current = new WeakReference<>(null);

    private WebViewActivityUtils() {
    }

    public static void attach(WebViewViewModel viewModel) {
        current = new WeakReference<>(viewModel);
    }

    /** Hands the KYC page's result to the screen showing it; dropped when none is shown. */
    public static void onRegistrationKYCResult(RegistrationKYC.Result result) {
        WebViewViewModel viewModel = current.get();
        if (viewModel != null) {
            viewModel.registrationKYCResult.postValue(result);
        }
    }

    /** Hands the activation page's result to the screen showing it; dropped when none is shown. */
    public static void onAccountActivationResult(AccountActivation.Data data) {
        WebViewViewModel viewModel = current.get();
        if (viewModel != null) {
            viewModel.accountActivationResult.postValue(data);
        }
    }

    /** Drops the web pages' cookies, so the next page starts signed out. */
    public static void removeAllCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }
}
