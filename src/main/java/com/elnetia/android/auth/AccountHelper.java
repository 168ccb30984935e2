/*
 * Singleton that holds the signed-in user's session. The Android AccountManager stores a single
 * account of the app's account type, with the refresh token as its password and the access token
 * as its auth token. A SharedPreferences file keeps the user id, login type, nickname, avatar and
 * country, currency and phone codes. saveTokenWithLoginType stores a new login and starts async
 * loads of assets, account info, favorites, GalveTra preferences and push-token binding; logout
 * clears that state, and onAccountsUpdated calls it when no account of the type remains.
 * getAccessToken and refreshAccessToken share one static lock, and listener lists are told about
 * asset and account changes.
 */
package com.elnetia.android.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OnAccountsUpdateListener;
import android.accounts.OperationCanceledException;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import account.AccountHelper2;

import app.service.ApiServices;
import app.service.QnApiServices;

import app.jalvedor.AppConfig;
import app.jalvedor.JalvedorHelper;
import app.jalvedor.JalvedorStakeState;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.JsonObject;
import com.elnetia.android.App;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.data.CallbackWrapper;
import com.elnetia.android.data.ChannelAsset;
import com.elnetia.android.data.SOrder;
import com.elnetia.android.data.SOrderEntity;
import com.elnetia.android.data.SimpleResponseWrapper;
import com.elnetia.android.firebase.FcmTokenManager;
import com.elnetia.android.gp.R;
import com.elnetia.android.service.AssetsChangeListener;
import com.elnetia.android.service.AssetsInfo;
import com.elnetia.plugin.elmelio.data.MyFavoriteStake;
import com.elnetia.plugin.elmelio.data.OrderedSportItemHelper;
import com.elnetia.plugin.elmelio.data.GalveTraOddsFilter;
import com.elnetia.plugin.elmelio.data.GalveTraOddsFilterRequest;
import com.elnetia.plugin.elmelio.data.GalveTraOptions;
import com.elnetia.plugin.elmelio.data.GalveTraPreference;
import com.elnetia.plugin.elmelio.data.GalveTraPreferenceRequest;
import com.elnetia.plugin.webcontainer.utils.WebViewActivityUtils;

import config.AvatarConfig;

import app.country.ChannelRegistry;
import app.country.CountryManager;

import app.dialog.DialogHelper;

import app.favorite.FavoriteSummaryLoader;

import app.fullstory.FullStoryManager;

import io.reactivex.observers.DisposableSingleObserver;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import app.language.LanguagePreferences;

import logging.Logger;

import app.favorites.MyFavoriteManager;

import app.gift.navigation.Destination;

import okhttp3.ResponseBody;

import app.notification2.PushTokenManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import route.RouteFactory;

import app.game.prefs.UserSessionPrefs;

import kotlinx.coroutines.flow.Flow;

import galvetra.GalveTraHelper;

import tracking.UserTracker;

import app.util.ActivityNavigator;
import app.util.JsonUtils;
import app.util.ServiceLocator;
import app.util.SharedPrefs;
import app.favorites.ToastUtils2;

/**
 * Built lazily by getInstance; the constructor reads saved state, reconciles it with
 * AccountManager and registers the instance as an accounts listener, so the first getInstance call
 * already starts network requests when a session exists.
 */
@Deprecated
@SuppressLint({"ApplySharedPref", "MissingPermission"})
public class AccountHelper implements OnAccountsUpdateListener, AccountHelper2 {

    // These three config keys, like most keys below, are removed by logout.
    private static final String SP_KEY_COUNTRY_CODE = "country_code";
    private static final String SP_KEY_CURRENCY_CODE = "currency_code";
    private static final String SP_KEY_PHONE_COUNTRY_CODE = "phone_country_code";

    // Serializes getAccessToken and refreshAccessToken, so reading the auth token never
    // interleaves with invalidating it and starting a refresh.
    private static final Object s_Lock = new Object();  //锁对象，静态变量

    // Auth token type used by both setAuthToken and blockingGetAuthToken, so the stored access
    // token and the one read back are the same entry.
    private static final String AUTH_TOKEN_TYPE = "access_token";

    // The last-account and last-user-id keys are not in logout's removal list, so getLastAccount
    // and getLastUserId still answer after a logout.
    private static final String SP_KEY_LAST_ACCOUNT = "lastAccount";
    private static final String SP_KEY_USER_ID = "userId";
    private static final String SP_KEY_LAST_USER_ID = "lastUserId";
    private static final String SP_KEY_LAST_NICKNAME = "lastNickName";
    private static final String SP_KEY_LAST_AVATAR_URL = "lastAvatarUrl";
    private static final String SP_KEY_LOGIN_TYPE = "loginType";

    // Holds the value read by getSelfExclusionUTCTimeStamp; logout removes it, so reads fall back
    // to 0.
    private static final String SP_KEY_SELF_EXCLUSION = "self_exclusion";

    // Holds the int returned by getUserCertStatus; when absent, reads give 360.
    private static final String SP_KEY_FIRST_DEPOSIT_CONFIRM_NAME = "first_deposit_confirm_name";
    // Read from the "elnetia" preferences file rather than SP_FILE_NAME.
    private static final String PREF_CUSTOM_DEFAULT_STAKE = "pref_custom_default_stake";

    // Called at most once per bind by _bindFCMTokenWithUserId with the outcome of registering the
    // push token for the user; never called when the FCM token is empty.
    public interface Listener {
        public void onTokenSaved(boolean succeeded);
    }

    // Read from a string resource in the constructor; every AccountManager query in this class
    // filters on it.
    private String accountType;

    // In-memory only: it is not persisted and resets to false when the process restarts.
    private boolean isRegister;

    // Set only by a successful loadAccountInfo, patched by saveNickName and saveAvatarUrl, and
    // null again after logout.
    private AccountInfo mAccountInfo;
    // Nickname and avatar mirror their preference keys, so they are available before
    // loadAccountInfo answers; the avatar falls back to "default_avatar.png" when no value was
    // ever saved.
    private String mLastNickName;
    private String mLastAvatarUrl;

    // Plain ArrayLists; duplicates are kept and each registered listener is held until removed.
    private final List<AccountChangeListener> mAccountChangeListenerList = new ArrayList<>();
    private final List<AssetsChangeListener> mAssetsChangeListenerList = new ArrayList<>();

    // In-memory cache of the access token, written by getAccessToken, the private saveToken and
    // logout; volatile because the refresh callback can write it from another thread. It starts
    // null after a restart.
    private volatile String mLastAccessToken;
    private String mLastAccount;
    private String mLastUserId;
    // logout treats null as already logged out and returns early; getAccessToken caches the token
    // only while this is non-null.
    private LoginTypeEnum mLoginType;
    private String mUserId;
    private AssetsInfo mAssets;
    private final LanguagePreferences languageUtil;

    private String languageCode;
    private String countryCode;
    private String currencyCode;
    private String phoneCountryCode;

    // Created lazily by the favorite-fetch methods and reused afterwards.
    private FavoriteSummaryLoader myFavoriteDataSource;

    // Volatile so the double-checked locking in getInstance never hands out a partly built
    // instance.
    private static volatile AccountHelper INSTANCE;

    private final AccountManager mAccountManager;

    private AccountHelper() {
        Context appContext = App.getInstance();
        languageUtil = new LanguagePreferences();
        mAccountManager = AccountManager.get(appContext);
        // A null handler delivers onAccountsUpdated on the main thread, and false means the
        // listener is not called right away with the current accounts.
        mAccountManager.addOnAccountsUpdatedListener(this, null, false);
        mLastAccount = SharedPrefs.getString(SP_FILE_NAME, SP_KEY_LAST_ACCOUNT, null);
        mLoginType = LoginTypeEnum.fromCode(SharedPrefs.getString(SP_FILE_NAME, SP_KEY_LOGIN_TYPE, ""));
        mUserId = SharedPrefs.getString(SP_FILE_NAME, SP_KEY_USER_ID, null);
        mLastUserId = SharedPrefs.getString(SP_FILE_NAME, SP_KEY_LAST_USER_ID, null);
        mLastNickName = SharedPrefs.getString(SP_FILE_NAME, SP_KEY_LAST_NICKNAME, null);
        // When no avatar was ever saved this yields "default_avatar.png", which getAvatarUrl then
        // prefixes with the base URL.
        mLastAvatarUrl = SharedPrefs.getString(SP_FILE_NAME, SP_KEY_LAST_AVATAR_URL, "default_avatar.png");
        accountType = appContext.getString(R.string.account_manager_account_type);

        countryCode = SharedPrefs.getString(SP_FILE_NAME, SP_KEY_COUNTRY_CODE, null);
        currencyCode = SharedPrefs.getString(SP_FILE_NAME, SP_KEY_CURRENCY_CODE, null);
        languageCode = languageUtil.getSavedLanguageCode();
        Logger.tag("SB_LANGUAGE").info("load language code from pref: %s", languageCode);
        phoneCountryCode = SharedPrefs.getString(
            SP_FILE_NAME,
            SP_KEY_PHONE_COUNTRY_CODE,
            ""
        );
        // Reconcile saved prefs with AccountManager: a user id without an account is dropped, an
        // account without a user id is removed, and only when both exist are the session loads
        // started.
        Account account = getAccount();
        if (account == null) {
            if (mUserId != null) {
                mUserId = null;
                SharedPrefs.getPrefs(SP_FILE_NAME).edit().remove(SP_KEY_USER_ID).apply();
            }
        } else {
            if (mUserId == null) {
                // An account with no stored user id is removed rather than reused as a session.
                AccountManager.get(appContext).removeAccount(account, null, null);
            } else {
                refreshAssets(null);
                loadAccountInfo(null);
                fetchMyFavorite();
                fetchGalveTraSetting();
            }
        }

        // Runs whether or not a user is signed in; bindFCMToken picks the user or device
        // registration.
        bindFCMToken();

        Logger.tag("SB_ACCOUNT").debug("account type: " + accountType);
    }

    // Registers the FCM token for this device when no user is signed in; an empty token skips the
    // request. Both outcomes go to the report helper with the same labels, and only the last value
    // differs: 1 on success, 0 on failure.
    private void _bindFCMTokenWithDeviceId() {
        String deviceToken = FcmTokenManager.INSTANCE.getToken();

        if (!TextUtils.isEmpty(deviceToken)) {
            Logger.tag("SB_ACCOUNT").info("bindFCMToken with device: %s", deviceToken);

            ApiServices.INSTANCE.getMsgApiService()
                .registerNoticeTokenByDevice(PushTokenManager.getPushToken(), deviceToken)
                .enqueue(new CallbackWrapper<ResponseBody>() {
                    @Override
                    public void onResponseSuccess(ResponseBody body) {
                        ServiceLocator.getReportHelperService().logAccountSuccess(
                            "Bind",
                            "success",
                            1
                        );
                    }

                    @Override
                    public void onResponseFailure(Throwable t) {
                        ServiceLocator.getReportHelperService().logAccountSuccess(
                            "Bind",
                            "success",
                            0
                        );
                    }
                });
        }
    }

    private void _bindFCMTokenWithUserId() {
        _bindFCMTokenWithUserId(null);
    }

    // Prepends "0" only when CountryManager requires it, the number lacks a leading zero and it is
    // shorter than 18 characters. Example: "8012345678" becomes "08012345678", while "0801..." is
    // returned as is. A null phone throws, which the try in demandAccount catches.
    private String addPrefixZeroForPhoneNumber(String phone) {
        if (CountryManager.requiresLeadingZero() && !phone.startsWith("0") && phone.length() < 18) {
            phone = "0" + phone;
        }
        return phone;
    }

    // A compile-time constant, so the constructor can read it even though it is declared further
    // down.
    private static final String SP_FILE_NAME = "accountHelper";

    // Double-checked locking: the unsynchronized read avoids locking once built, and the second
    // check inside the lock stops two threads from each building an instance.
    public static AccountHelper getInstance() {
        if (INSTANCE == null) {
            synchronized (AccountHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AccountHelper();
                }
            }
        }

        return INSTANCE;
    }

    // This overload and the next two only forward to saveTokenWithLoginType with
    // LoginTypeEnum.NORMAL, passing null for whatever they do not take.
    public void saveToken(
        BaseAccountAuthenticatorActivity activity,
        String phoneNumber,
        String accessToken,
        String refreshToken,
        String userId
    ) {
        saveTokenWithLoginType(
            activity,
            LoginTypeEnum.NORMAL,
            phoneNumber,
            accessToken,
            refreshToken,
            userId,
            null,
            null,
            null,
            null,
            null
        );
    }

    public void saveToken(
        BaseAccountAuthenticatorActivity activity,
        String phoneNumber,
        String accessToken,
        String refreshToken,
        String userId,
        final Listener listener
    ) {
        saveTokenWithLoginType(
            activity,
            LoginTypeEnum.NORMAL,
            phoneNumber,
            accessToken,
            refreshToken,
            userId,
            listener,
            null,
            null,
            null,
            null
        );
    }

    public void saveToken(
        BaseAccountAuthenticatorActivity activity,
        String phoneNumber,
        String accessToken,
        String refreshToken,
        String userId,
        final Listener listener,
        String defaultCountry,
        String defaultCurrency,
        String defaultLanguage,
        String defaultPhoneCountryCode
    ) {
        saveTokenWithLoginType(
            activity,
            LoginTypeEnum.NORMAL,
            phoneNumber,
            accessToken,
            refreshToken,
            userId,
            listener,
            defaultCountry,
            defaultCurrency,
            defaultLanguage,
            defaultPhoneCountryCode
        );
    }

    // Stores a fresh login: saves the user id and login type, adds the account with the refresh
    // token as password and the access token as auth token, prunes other accounts, then starts the
    // async loads and push binding. The user id and login type are set before the account is
    // added, so onAccountsUpdated and the tracker calls it makes already see the new id.
    public void saveTokenWithLoginType(
        BaseAccountAuthenticatorActivity activity,
        LoginTypeEnum loginType,
        String phoneNumber,
        String accessToken,
        String refreshToken,
        String userId,
        final Listener listener,
        String defaultCountry,
        String defaultCurrency,
        String defaultLanguage,
        String defaultPhoneCountryCode
    ) {
        // Only non-international builds add the leading zero, so the account name matches what
        // getPhoneNumber and getPayChannel read back from it.
        if (!CountryManager.isInternational()) {
            phoneNumber = addPrefixZeroForPhoneNumber(phoneNumber);
        }
        // This bundle is handed to the authenticator activity; demandAccount's AccountManager
        // callback reads the name and type back out of it.
        Bundle result = new Bundle();
        result.putString(AccountManager.KEY_ACCOUNT_NAME, phoneNumber);
        result.putString(AccountManager.KEY_ACCOUNT_TYPE, accountType);
        mUserId = userId;
        SharedPrefs.putString(SP_FILE_NAME, SP_KEY_USER_ID, mUserId, false);
        ServiceLocator.getReportHelperService().setUserId(mUserId);

        mLoginType = loginType;
        SharedPrefs.putString(SP_FILE_NAME, SP_KEY_LOGIN_TYPE, mLoginType.toString(), false);
        // International logins also store the server-chosen country, currency and language, and
        // the phone country code; updateConfigs may change the language further through
        // setLanguage.
        if (CountryManager.isInternational()) {
            updateConfigs(defaultCountry, defaultCurrency, defaultLanguage);
            phoneCountryCode = defaultPhoneCountryCode;
            SharedPrefs.putString(SP_FILE_NAME, SP_KEY_PHONE_COUNTRY_CODE, phoneCountryCode, false);
        }

        App appContext = App.getInstance();
        Account newAccount = new Account(phoneNumber, accountType);
        AccountManager am = AccountManager.get(appContext);
        // addAccountExplicitly returns false when an account with this name and type already
        // exists; the result is only logged and the auth token is set in both cases.
        boolean isSuccess = am.addAccountExplicitly(newAccount, refreshToken, null);
        Logger.tag("SB_ACCOUNT").debug("add a new account through AccountManager: %b", isSuccess);
        am.setAuthToken(newAccount, AUTH_TOKEN_TYPE, accessToken);
        // Written with commit, so the last account and user id are on disk before this method
        // continues.
        setLastAccount(phoneNumber, userId);

        // Clear all other old accounts => only one account in the device
        Account[] accounts = am.getAccountsByType(accountType);
        // Accounts are compared by name only, since all were fetched by accountType.
        for (Account ac : accounts) {
            if (!phoneNumber.equals(ac.name)) {
                am.removeAccount(ac, null, null);
            }
        }

        // A null activity is allowed; the result bundle is then simply not delivered.
        if (null != activity) {
            activity.setAccountAuthenticatorResult(result);
        }

        // The listeners passed here only log; registered assets listeners still get the result
        // through refreshAssets.
        refreshAssets(new AssetsChangeListener() {
            @Override
            public void onAssetsChange(AssetsInfo info) {
                Logger.tag("SB_ACCOUNT").debug(
                    "assets - balance: %s",
                    (info == null ? "null" : info.balance)
                );
            }
        });
        loadAccountInfo(new AccountInfoListener() {
            @Override
            public void onAccountInfoChanged(AccountInfo info, String nickName, String avatarUrl) {
                Logger.tag("SB_ACCOUNT").debug(
                    "account info - nickName: %s, avatarUrl: %s",
                    nickName,
                    avatarUrl
                );
            }
        });
        fetchMyFavorite();
        fetchGalveTraSetting();
        // The caller's Listener is reported only through this bind; with an empty FCM token it is
        // never called.
        _bindFCMTokenWithUserId(listener);

        // International logins save country settings under "int" with the chosen currency and
        // phone code, then clear and reload stake config.
        if (CountryManager.isInternational()) {
            CountryManager.saveCountrySettings(
                appContext,
                "int",
                defaultCurrency,
                phoneCountryCode
            );
            clearAndRefreshStakes();
        }
    }

    // Adding the same listener twice makes it get each event twice; remove takes out only the
    // first matching entry.
    @Override
    public void addAccountChangeListener(AccountChangeListener listener) {
        mAccountChangeListenerList.add(listener);
    }

    @Override
    public void removeAccountChangeListener(AccountChangeListener listener) {
        mAccountChangeListenerList.remove(listener);
    }

    @Override
    public void addAssetsChangeListener(AssetsChangeListener listener) {
        mAssetsChangeListenerList.add(listener);
    }

    @Override
    public void removeAssetsChangeListener(AssetsChangeListener listener) {
        mAssetsChangeListenerList.remove(listener);
    }

    // Null until loadAccountInfo succeeds, and null again after logout.
    public AccountInfo getAccountInfo() {
        return mAccountInfo;
    }

    // Used only by refreshAccessToken's success path; it updates the cache, the stored refresh
    // token and the stored auth token for the account with this name.
    private String saveToken(String phoneNumber, String accessToken, String refreshToken) {
        mLastAccessToken = accessToken;
        Account account = new Account(phoneNumber, accountType);
        mAccountManager.setPassword(account, refreshToken);
        mAccountManager.setAuthToken(account, AUTH_TOKEN_TYPE, mLastAccessToken);
        return mLastAccessToken;
    }

    // Reached when a refresh is rejected with 403. The account is removed only if its stored
    // refresh token still equals the rejected one; logout runs either way and returns at once if
    // mLoginType is already null.
    private void onTokenRevoked(final String refreshToken) {
        Account account = getAccount();
        if (account != null) {
            final String stored = mAccountManager.getPassword(account);
            if (TextUtils.equals(refreshToken, stored)) {
                mAccountManager.removeAccount(account, null, null);
            }
        }
        logout();
    }

    // An empty value skips the request; the server's answer is only logged.
    private void removeAccessToken(String accessToken) {
        if (!TextUtils.isEmpty(accessToken)) {
            ApiServices.INSTANCE.getPatronApiService().removeAccessToken(accessToken)
                .enqueue(new retrofit2.Callback<BaseResponse<Void>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<Void>> call, Response<BaseResponse<Void>> response) {
                        Logger.tag("SB_ACCOUNT").debug("remove accessToken: success");
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<Void>> call, Throwable t) {
                        Logger.tag("SB_ACCOUNT").warn("remove accessToken: failed");
                    }
                });
        }
    }

    // Returns the first account of accountType, which saveTokenWithLoginType keeps as the only
    // one. Any exception from AccountManager is swallowed and reported as null, that is, as logged
    // out.
    @Override
    public Account getAccount() {
        Account account = null;
        try {
            Account[] accounts = mAccountManager.getAccountsByType(accountType);
            if (accounts.length > 0) {
                account = accounts[0];
            }
        } catch (Exception e) {
            // empty
        }

        return account;
    }

    // Reads the stored auth token under s_Lock. blockingGetAuthToken blocks, so this must not be
    // called on the main thread; false means no notification is raised when the token is missing.
    // Each listed exception is printed and null is returned.
    public String getAccessToken() {
        synchronized (s_Lock) {
            Account account = getAccount();
            if (account != null) {
                String accessToken = null;
                try {
                    accessToken = mAccountManager.blockingGetAuthToken(account, AUTH_TOKEN_TYPE, false);
                    // Caching only while mLoginType is set means a token read after logout has
                    // cleared the login type is returned but not kept.
                    if (mLoginType != null) {
                        mLastAccessToken = accessToken;
                    }
                } catch (OperationCanceledException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (AuthenticatorException e) {
                    e.printStackTrace();
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                return accessToken;
            } else {
                return null;
            }
        }
    }

    // Login state comes only from AccountManager, not from the stored user id or login type.
    @Override
    public boolean isLogin() {
        return getAccount() != null;
    }

    /** A signed-in account has a personal page to share from. */
    public boolean hasPersonalPage() {
        return isLogin();
    }

    /** Whether the signed-in user's nickname is one they chose (see {@link AccountInfo#nickNameVerified}). */
    public boolean getNickNameVerified() {
        return mAccountInfo != null && mAccountInfo.nickNameVerified;
    }

    public String getLastAccount() {
        return mLastAccount;
    }

    // Gives the cached token only while an account exists; after a restart it stays null until
    // getAccessToken or a refresh fills it.
    @Override
    public String getLastAccessToken() {
        return getAccount() != null ? mLastAccessToken : null;
    }

    // Uses commit rather than apply, which is what the ApplySharedPref suppression on the class
    // covers.
    private void setLastAccount(String lastAccount, String lastUserId) {
        mLastAccount = lastAccount;
        mLastUserId = lastUserId;
        SharedPrefs.getPrefs(SP_FILE_NAME)
            .edit()
            .putString(SP_KEY_LAST_ACCOUNT, mLastAccount)
            .putString(SP_KEY_LAST_USER_ID, mLastUserId)
            .commit();
    }

    // Fetches account info and, on success, caches it and persists avatar and nickname. The
    // listener is notified from onResponseComplete, not onSuccess, and receives whatever is cached
    // at that moment, which is the previous state if onSuccess did not run.
    @Override
    public void loadAccountInfo(final AccountInfoListener listener) {
        ApiServices.INSTANCE.getPatronApiService().getAccountInfo().enqueue(
            new SimpleResponseWrapper<AccountInfo>() {
                @Override
                public void onSuccess(AccountInfo accountInfo) {
                    mAccountInfo = accountInfo;
                    mLastAvatarUrl = mAccountInfo.avatar;
                    mLastNickName = mAccountInfo.nickname;
                    SharedPrefs.putString(SP_FILE_NAME, SP_KEY_LAST_AVATAR_URL, mLastAvatarUrl, false);
                    SharedPrefs.putString(SP_FILE_NAME, SP_KEY_LAST_NICKNAME, mLastNickName, false);
                }

                @Override
                public void onResponseComplete() {
                    if (listener != null) {
                        listener.onAccountInfoChanged(
                            mAccountInfo,
                            mLastNickName,
                            mLastAvatarUrl
                        );
                    }
                }
            });
    }

    // Does nothing without an account, and the listener is not called then. Domestic builds use
    // the default endpoint; international builds use the by-currency endpoint when currencyCode is
    // set. Example: international with currencyCode "EUR" calls getAssetsInfoByCurrency("EUR");
    // with a null code it uses the default call.
    @Override
    public void refreshAssets(final AssetsChangeListener listener) {
        final Account account = getAccount();
        if (account == null) {
            return;
        }
        Call<BaseResponse<AssetsInfo>> call;
        if (!CountryManager.isInternational()) {
            call = ApiServices.INSTANCE.getInstance().getAssetsInfo();
        } else {
            if (!TextUtils.isEmpty(currencyCode)) {
                call = ApiServices.INSTANCE.getPocketApiService().getAssetsInfoByCurrency(currencyCode);
            } else {
                call = ApiServices.INSTANCE.getInstance().getAssetsInfo();
            }
        }
        call
            .enqueue(
                new SimpleResponseWrapper<AssetsInfo>() {
                    // If the signed-in account differs from the one captured when the request
                    // started, the caller's listener gets the old mAssets and true is returned;
                    // otherwise false.
                    @Override
                    public boolean stopProgressResponse(Call<BaseResponse<AssetsInfo>> call) {
                        if (!account.equals(getAccount())) {
                            if (listener != null) {
                                listener.onAssetsChange(mAssets);
                            }
                            return true;
                        } else {
                            return false;
                        }
                    }

                    @Override
                    public void onSuccess(AssetsInfo assets) {
                        // Tagging the assets with their account lets onAccountsUpdated drop them
                        // once a different account is signed in.
                        mAssets = assets;
                        mAssets.account = account;
                        if (null != listener) {
                            listener.onAssetsChange(mAssets);
                        }
                        // Registered listeners hear only about successful refreshes; the per-call
                        // listener is called in every outcome.
                        for (AssetsChangeListener listener : mAssetsChangeListenerList) {
                            listener.onAssetsChange(mAssets);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (listener != null) {
                            listener.onAssetsChange(mAssets);
                        }
                    }
                });
    }

    @Override
    public AssetsInfo getAssetsInfo() {
        return mAssets;
    }

    // Chooses user-level or device-level push registration by whether an account exists.
    public void bindFCMToken() {
        if (isLogin()) {
            _bindFCMTokenWithUserId();
        } else {
            _bindFCMTokenWithDeviceId();
        }
    }

    // Deletes the device-level registration of the current FCM token; an empty token skips it and
    // the result is ignored.
    public void unbindFCMToken() {
        String refreshedToken = FcmTokenManager.INSTANCE.getToken();
        if (!TextUtils.isEmpty(refreshedToken)) {
            Logger.tag("SB_ACCOUNT").info("unbindFCMToken: %s", refreshedToken);

            ApiServices.INSTANCE.getMsgApiService()
                .deleteNoticeTokenByDevice(PushTokenManager.getPushToken(), refreshedToken)
                .enqueue(new CallbackWrapper<>());
        }
    }

    // Updates the cache, the loaded account info and the pref; nothing is sent to the server here.
    public void saveNickName(String nickName) {
        mLastNickName = nickName;
        if (mAccountInfo != null && !TextUtils.equals(nickName, mAccountInfo.nickname)) {
            mAccountInfo.nickname = mLastNickName;
        }
        SharedPrefs.putString(SP_FILE_NAME, SP_KEY_LAST_NICKNAME, nickName, false);
    }

    public String getLastNickName() {
        return getLastNickName(null);
    }

    // An empty nickname is treated like a missing one and yields defVal.
    @Override
    public String getLastNickName(String defVal) {
        return !TextUtils.isEmpty(mLastNickName) ? mLastNickName : defVal;
    }

    // Falls back to the remembered last user id, which survives logout, when no current id is set.
    public String getLastUserId() {
        return TextUtils.isEmpty(mUserId) ? mLastUserId : mUserId;
    }

    // Returns "" when logged out. International builds read the phone from loaded account info, so
    // it stays "" until loadAccountInfo succeeds; other builds use the account name, which carries
    // any leading zero added at login.
    public String getPhoneNumber() {
        if (!isLogin()) {
            return "";
        }
        String retValue = "";
        if (CountryManager.isInternational()) {
            if (mAccountInfo != null) {
                retValue = mAccountInfo.phone;
            }
        } else {
            Account account = getAccount();
            if (account != null) {
                retValue = account.name;
            }
        }
        return retValue;
    }

    @Override
    public long getSelfExclusionUTCTimeStamp() {
        // Returns 0 when nothing was saved, including after logout.
        return SharedPrefs.getLong(SP_FILE_NAME, SP_KEY_SELF_EXCLUSION, 0L);
    }

    public void saveSelfExclusionUTCTimeStamp(long timeStamp) {
        SharedPrefs.putLong(SP_FILE_NAME, SP_KEY_SELF_EXCLUSION, timeStamp, false);
    }

    // Updates the cache, the loaded account info and the pref, like saveNickName.
    @Override
    public void saveAvatarUrl(String avatarUrl) {
        mLastAvatarUrl = avatarUrl;
        if (mAccountInfo != null && !TextUtils.equals(avatarUrl, mAccountInfo.avatar)) {
            mAccountInfo.avatar = mLastAvatarUrl;
        }
        SharedPrefs.putString(SP_FILE_NAME, SP_KEY_LAST_AVATAR_URL, mLastAvatarUrl, false);
    }

    // Returns the stored relative path; getAvatarUrl builds the full URL from it.
    public String getAvatarPath() {
        return mLastAvatarUrl;
    }

    @Override
    public String getAvatarUrl() {
        String avatarPath = mLastAvatarUrl;
        // An empty or null path yields null; otherwise AvatarConfig.BASE_URL is prefixed, e.g.
        // "default_avatar.png" becomes BASE_URL + "default_avatar.png".
        return TextUtils.isEmpty(avatarPath) ? null : AvatarConfig.BASE_URL + avatarPath;
    }

    // Logout clears country and currency but not language, so this is true right after a logout.
    public boolean isNullConfigs() {
        return (countryCode == null) || (currencyCode == null) || (languageCode == null);
    }

    // Picks the language to store: empty becomes "en". Domestic builds fall back to "en", with a
    // toast naming the language when one is known, if the code list is non-empty and lacks the
    // code. Signed-in users also need a prefix match from isAvailableLanguage and have the result
    // sent through updateUserLanguage. Example: international, signed in, codes ["en","pt"], input
    // "pt-br": the prefix "pt" matches, so "pt-br" is kept.
    @Override
    public void setLanguage(String newLanguage) {
        Logger.tag("SB_LANGUAGE").debug("setLanguage: %s", newLanguage);
        if (TextUtils.isEmpty(newLanguage)) {
            newLanguage = "en";
        }
        if (!CountryManager.isInternational()) {
            // An empty code list accepts any language in this branch.
            if (!languageUtil.getLanguageCodes().isEmpty() && !languageUtil.getLanguageCodes().contains(newLanguage)) {
                if (!TextUtils.isEmpty(languageUtil.getLanguageName(newLanguage))) {
                    ToastUtils2.showToast(ActivityNavigator.getContext().getString(R.string.app_common__language_is_no_longer_available, languageUtil.getLanguageName(newLanguage)), Toast.LENGTH_LONG);
                }
                newLanguage = "en";
            }
        }

        if (isLogin()) {
            if (!isAvailableLanguage(newLanguage)) {
                newLanguage = "en";
            }
            languageUtil.updateUserLanguage(newLanguage);
        }

        languageCode = newLanguage;
        languageUtil.saveLanguageCode(languageCode);
    }

    public void clearLanguage() {
        languageUtil.clear();
    }

    // Compares only the part before the first "-". The length checks matter because a string made
    // only of hyphens, such as "-", splits into an empty array. Example: "en-GB" matches a list
    // item "en".
    private boolean isAvailableLanguage(String lang) {
        if (lang == null) {
            return false;
        }
        String[] country = lang.split("-");
        if (country.length < 1) {
            return false;
        }

        List<String> items = languageUtil.getLanguageCodes();
        for (String item : items) {
            String[] code = item.split("-");
            if (code.length < 1) {
                continue;
            }
            if (TextUtils.equals(code[0], country[0])) {
                return true;
            }
        }

        return false;
    }

    // Nothing happens when the favorites loader was never created.
    private void clearMyFavorite() {
        if (myFavoriteDataSource != null) {
            myFavoriteDataSource.clearCache();
        }
    }

    private void clearGalveTraSetting() {
        GalveTraHelper.clear();
    }

    // Fetches only for a signed-in user when MyFavoriteManager has no favorite sports yet.
    @Override
    public void refreshMyFavorite() {
        if (getAccount() != null && !MyFavoriteManager.hasFavoriteSports()) {
            fetchMyFavorite();
        }
    }

    // Loads favorite ids first, then the summary, creating the loader on first use.
    public void fetchMyFavorite() {
        if (myFavoriteDataSource == null) {
            myFavoriteDataSource = new FavoriteSummaryLoader(null);
        }
        refreshMyFavoriteSelectedSports();
        myFavoriteDataSource.fetchSummary();
    }

    public void refreshMyFavoriteSelectedSports() {
        if (myFavoriteDataSource == null) {
            myFavoriteDataSource = new FavoriteSummaryLoader(null);
        }
        myFavoriteDataSource.fetchFavoriteIds();
    }

    // Same lazy creation, but the caller's callback receives the favorite-id response.
    public void refreshMyFavoriteSelectedSports(final retrofit2.Callback<BaseResponse<List<String>>> callback) {
        if (myFavoriteDataSource == null) {
            myFavoriteDataSource = new FavoriteSummaryLoader(null);
        }
        myFavoriteDataSource.enqueueFavoriteIds(callback);
    }

    // Returns 360 when nothing was saved, including after logout, and logs the calling site along
    // with the value.
    public int getUserCertStatus() {
        int userCertStatus = SharedPrefs.getInt(
            SP_FILE_NAME,
            SP_KEY_FIRST_DEPOSIT_CONFIRM_NAME,
            360
        );
        Logger.tag("SB_ACCOUNT").info(
            "<- get account status: %d, %s",
            userCertStatus,
            ActivityNavigator.getCallerTrace(AccountHelper.class.getName())
        );
        return userCertStatus;
    }

    // Logs the calling site along with the new value before saving it.
    public void saveUserCertStatus(int status) {
        Logger.tag("SB_ACCOUNT").info(
            "-> set account status: %d, %s",
            status,
            ActivityNavigator.getCallerTrace(AccountHelper.class.getName())
        );
        SharedPrefs.putInt(
            SP_FILE_NAME,
            SP_KEY_FIRST_DEPOSIT_CONFIRM_NAME,
            status,
            false
        );
    }

    // Read from the "elnetia" file, so logout does not reset it.
    public long getCustomDefaultStake(long defaultStake) {
        // Returns defaultStake when the key was never written.
        long customDefaultStake = SharedPrefs.getLong(
            "elnetia",
            PREF_CUSTOM_DEFAULT_STAKE,
            defaultStake
        );
        return customDefaultStake;
    }

    // Sends the new default stake to the server on top of the current favorite stake, or on a new
    // one if none is cached. Example: a stake of 1.5 is sent as 15000.0. A successful HTTP
    // response reloads the favorite summary.
    public void setCustomDefaultStake(BigDecimal stake) {
        MyFavoriteStake myFavoriteStake = MyFavoriteManager.getStake();
        if (myFavoriteStake == null) {
            myFavoriteStake = new MyFavoriteStake();
        }
        double value = stake
            .multiply(BigDecimal.valueOf(10000)) // bet-configuration::default-stake 显示金额乘以10000
            .doubleValue();
        myFavoriteStake.setDefaultStake(value);

        QnApiServices.INSTANCE.getInstance()
                .updateDefaultStake(myFavoriteStake)
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        if (response.isSuccessful()) {
                            myFavoriteDataSource.fetchSummary();
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                    }
                });
        // Runs right after the request is queued, without waiting for the server's answer.
        AppConfig.getInstance().refresh();
    }

    // Builds a JSON string from the preferred league ids, the preferred market ids and the odds
    // filter. When none of these is set, an empty string is saved. The setting is dropped if
    // GalveTraHelper is not initialized yet, and failures are ignored.
    private void fetchGalveTraSetting() {
        ApiServices.INSTANCE.getElmeLioGameApiService().getGalveTraPreference()
            .enqueue(new SimpleResponseWrapper<GalveTraPreference>() {
                @Override
                public void onSuccess(GalveTraPreference galveTraPreference) {
                    List<String> preferredLeagueIds = new ArrayList<>();
                    List<String> preferredSportMarketIds = new ArrayList<>();
                    final GalveTraOddsFilterRequest oddsFilterRequest;
                    final GalveTraOddsFilter oddsFilter = galveTraPreference.oddsFilter;
                    for (GalveTraOptions league : galveTraPreference.leagueOptions) {
                        if (league.isPreferred) {
                            preferredLeagueIds.add(league.id);
                        }
                    }
                    for (GalveTraOptions market : galveTraPreference.marketOptions) {
                        if (market.isPreferred) {
                            preferredSportMarketIds.add(market.id);
                        }
                    }
                    String setting = "";
                    if (!preferredLeagueIds.isEmpty()
                            || !preferredSportMarketIds.isEmpty()
                            || oddsFilter != null) {
                        if (oddsFilter != null) {
                            // Minimum, maximum and isMax are copied from the server's odds filter
                            // unchanged.
                            oddsFilterRequest = new GalveTraOddsFilterRequest.Builder()
                                    .setMin(oddsFilter.minOdds)
                                    .setMax(oddsFilter.maxOdds)
                                    .setIsMax(oddsFilter.isMax)
                                    .build();
                        } else {
                            oddsFilterRequest = null;
                        }
                        GalveTraPreferenceRequest.Builder builder =
                                new GalveTraPreferenceRequest.Builder()
                                        .setLeagues(preferredLeagueIds)
                                        .setMarkets(preferredSportMarketIds);
                        if (oddsFilterRequest != null) {
                            builder.setOddsFilter(oddsFilterRequest);
                        }
                        GalveTraPreferenceRequest galveTraPreferenceRequest = builder.build();
                        setting = ServiceLocator.getWebService().toJson(galveTraPreferenceRequest);
                    }
                    if (GalveTraHelper.isInitialized()) {
                        GalveTraHelper.saveSetting(setting);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                }
            });
    }

    // Registers the FCM token for the signed-in user; an empty token skips everything, including
    // the listener. Nigeria builds also bind the user through FcmTokenManager, with "UNKNOWN" when
    // no user id is set. The outcome is reported as 1 or 0 and passed to the listener as true or
    // false.
    private void _bindFCMTokenWithUserId(final Listener listener) {
        String refreshedToken = FcmTokenManager.INSTANCE.getToken();
        if (!TextUtils.isEmpty(refreshedToken)) {
            Logger.tag("SB_ACCOUNT").info("bindFCMToken with user: %s", refreshedToken);
            if (CountryManager.isNigeria()) {
                FcmTokenManager.INSTANCE.bindUser(
                    AccountHelper.this.getUserId("UNKNOWN"),
                    PushTokenManager.deviceId(),
                    "ng".toUpperCase(),
                    "Android"
                );
            }
            ApiServices.INSTANCE.getMsgApiService()
                .registerNoticeTokenByUser(PushTokenManager.getPushToken(), refreshedToken)
                .enqueue(new CallbackWrapper<ResponseBody>() {
                    @Override
                    public void onResponseSuccess(ResponseBody body) {
                        ServiceLocator.getReportHelperService().logAccountSuccess(
                            "Bind",
                            "success",
                            1
                        );
                        if (null != listener) {
                            listener.onTokenSaved(true);
                        }
                    }

                    @Override
                    public void onResponseFailure(Throwable t) {
                        ServiceLocator.getReportHelperService().logAccountSuccess(
                            "Bind",
                            "success",
                            0
                        );
                        if (null != listener) {
                            listener.onTokenSaved(false);
                        }
                    }
                });
        }
    }

    // Called with accounts of every type, so it searches for the first one of accountType. None
    // left means logout, which is a no-op if already logged out. A different account drops assets
    // tagged with another account. Account listeners then get the account or null, and the
    // trackers get the current user id.
    @Override
    public void onAccountsUpdated(Account[] accounts) {
        Account account = null;
        if (accounts != null && accounts.length > 0) {
            for (Account a : accounts) {
                if (TextUtils.equals(a.type, accountType)) {
                    account = a;
                    break;
                }
            }
        }

        if (account == null) {
            logout();
        } else {
            if (mAssets != null && !account.equals(mAssets.account)) {
                mAssets = null;
            }
        }
        for (AccountChangeListener listener : mAccountChangeListenerList) {
            listener.onAccountChange(account);
        }
        FullStoryManager.updateUser();
        // After a logout this passes null to AppsFlyer, while UserTracker gets "UNKNOWN".
        AppsFlyerLib.getInstance().setCustomerUserId(getUserId());
        UserTracker.setUserId(getUserId("UNKNOWN"));
    }

    @Override
    public String getUserId() {
        return getUserId(null);
    }

    @Override
    public String getUserId(String defVal) {
        // Empty ids count as missing, so defVal is returned for both null and "".
        return !TextUtils.isEmpty(mUserId) ? mUserId : defVal;
    }

    @Override
    public String getCountryCode() {
        return countryCode;
    }

    @Override
    public String getCountryCode(String defVal) {
        // Unlike getUserId, only null falls back; an empty code is returned as is.
        return countryCode != null ? countryCode : defVal;
    }

    @Override
    public String getCurrencyCode() {
        return currencyCode;
    }

    @Override
    public String getLanguageCode() {
        return languageCode;
    }

    // Relies on the code and name lists being parallel. Example: codes ["en","fr"], names
    // ["English","Français"] and code "fr" give position 1, so "Français". An unknown code or a
    // shorter name list gives "".
    public String getLanguageName() {
        if (languageCode == null) {
            return "";
        }

        String name = "";

        int pos = languageUtil.getLanguageCodes().indexOf(languageCode);
        List<String> names = languageUtil.getLanguageNames();
        if (pos >= 0 && pos < names.size()) {
            name = names.get(pos);
        }

        return name;
    }

    // Empty maps to "en" and "pt-br" in any case maps to "br"; all other codes pass through.
    public String getLanguageCodeForBetRadar() {
        if (TextUtils.isEmpty(languageCode)) {
            return "en";
        } else if (languageCode.equalsIgnoreCase("pt-br")) {
            return "br";
        }
        return languageCode;
    }

    public Flow<String> getLanguageByFlow() {
        return languageUtil.getLanguageFlow();
    }

    // Persists country and currency, then hands the language to setLanguage, which may replace it
    // with "en" and, for a signed-in user, send it to the server.
    public void updateConfigs(String country, String currency, String language) {
        countryCode = country;
        SharedPrefs.putString(
            SP_FILE_NAME,
            SP_KEY_COUNTRY_CODE,
            countryCode,
            false
        );
        currencyCode = currency;
        SharedPrefs.putString(
            SP_FILE_NAME,
            SP_KEY_CURRENCY_CODE,
            currencyCode,
            false
        );
        setLanguage(language);
    }

    @Override
    public boolean getRegisterStatus() {
        return isRegister;
    }

    @Override
    public void setRegisterStatus(boolean status) {
        isRegister = status;
    }

    // International builds also resave country settings with the current phone country code and
    // reload stake config; assets are not refreshed here.
    public void updateCurrency(String currency) {
        App appContext = App.getInstance();
        currencyCode = currency;
        SharedPrefs.putString(
            appContext,
            SP_FILE_NAME,
            SP_KEY_CURRENCY_CODE,
            currencyCode,
            false
        );
        if (CountryManager.isInternational()) {
            CountryManager.saveCountrySettings(
                appContext,
                "int",
                currency,
                phoneCountryCode
            );
            clearAndRefreshStakes();
        }
    }

    // Both public entry points share one flow; only the sign-up flag sent to the authenticator
    // differs.
    @Override
    public void demandAccount(final Activity activity, final LoginResultListener listener) {
        demandAccount(activity, listener, false);
    }

    @Override
    public void demandNewAccount(final Activity activity, final LoginResultListener listener) {
        demandAccount(activity, listener, true);
    }

    // With an account, the listener gets it with true at once. Otherwise AccountManager.addAccount
    // opens the authenticator from the activity, and the callback runs on the main thread because
    // its handler is null. A result with name and type reaches the listener as a new Account with
    // false. A cancel, a missing field or any exception gives null.
    private void demandAccount(
        final Activity activity,
        final LoginResultListener listener,
        final boolean showSignUp
    ) {
        Account account = getAccount();

        if (account == null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("KEY_IS_SIGN_UP", showSignUp);

            try {
                mAccountManager.addAccount(accountType, null, null, bundle, activity,
                        new AccountManagerCallback<Bundle>() {
                            @Override
                            public void run(AccountManagerFuture<Bundle> future) {
                                try {
                                    Bundle result = future.getResult();
                                    // The name gets the same leading-zero treatment as at login,
                                    // so the Account handed out matches the one saved by
                                    // saveTokenWithLoginType.
                                    String name = addPrefixZeroForPhoneNumber(
                                            result.getString(AccountManager.KEY_ACCOUNT_NAME));
                                    String type = result.getString(AccountManager.KEY_ACCOUNT_TYPE);
                                    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(type)) {
                                        if (listener != null) {
                                            listener.onLoginResult(new Account(name, type), false);
                                        }

                                        // The "JsPluginAccount" broadcast goes out only when an
                                        // account is available, never on the failure paths.
                                        LocalBroadcastManager.getInstance(activity).sendBroadcast(
                                                new Intent("JsPluginAccount"));
                                        return;
                                    }
                                } catch (Exception e) {
                                    Logger.tag("SB_ACCOUNT").error(e, "");
                                }

                                if (listener != null) {
                                    listener.onLoginResult(null, false);
                                }
                            }
                        }, null);
            } catch (Exception e) {
                Logger.tag("SB_ACCOUNT").error(e, "");
                if (listener != null) {
                    listener.onLoginResult(null, false);
                }
            }

        } else {
            if (listener != null) {
                listener.onLoginResult(account, true);
            }

            LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("JsPluginAccount"));
        }
    }

    // Looks up the pay channel by the account name, which is the phone number; null when logged
    // out.
    public ChannelAsset.Channel getPayChannel() {
        return getAccount() == null ? null
                : ChannelRegistry.getInstance().findChannelByNumber(getAccount().name);
    }

    // Clearing mLoginType first turns nested calls into no-ops: removing the account below
    // triggers onAccountsUpdated, which calls logout again.
    public void logout() {
        if (mLoginType == null) {
            return;
        }
        mLoginType = null;

        // The token and user id are captured before the fields are cleared, because the async
        // callbacks below run after that.
        final String accessToken = mLastAccessToken;
        final String userId = mUserId != null ? mUserId : "";
        String phone = null;
        if (mAccountInfo != null) {
            phone = mAccountInfo.phone;
        }
        Logger.tag("SB_ACCOUNT").debug("logout, phone: %s, userId: %s", phone, userId);

        // Resets the FCM manager for every build; only Nigeria builds also unbind the user from
        // it.
        FcmTokenManager.INSTANCE.reset();
        if (CountryManager.isNigeria()) {
            FcmTokenManager.INSTANCE.unbindUser();
        }

        // server side unbind device id
        if (!TextUtils.isEmpty(accessToken)) {
            ApiServices.INSTANCE.getMsgApiService().deleteNoticeTokenByUser(accessToken)
                .enqueue(new retrofit2.Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        Logger.tag("SB_ACCOUNT").debug("unbind deviceId: success");
                        // On a successful unbind, the captured user id is passed to
                        // removeAccessToken.
                        removeAccessToken(userId);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Logger.tag("SB_ACCOUNT").warn("unbind deviceId: failed");
                    }
                });
        }

        Account account = getAccount();
        if (null != account) {
            final AccountManagerFuture<Boolean> managerFuture =
                mAccountManager.removeAccount(account, null, null);
            (new Thread(() -> {
                try {
                    Boolean result = managerFuture.getResult();
                    Logger.tag("SB_ACCOUNT").warn("remove account from AccountManager: %b", result);
                    if (CountryManager.isInternational()) {
                        OrderedSportItemHelper.fetchAll();
                    }
                    JalvedorHelper.setBookingData(null);
                } catch (Exception e) {
                    // empty
                }
            })).start();
        }

        // Clear cache
        mLastAccessToken = null;
        mUserId = null;
        mAccountInfo = null;
        mAssets = null;
        mLastNickName = null;
        mLastAvatarUrl = null;

        mLoginType = null;
        countryCode = null;
        currencyCode = null;
        phoneCountryCode = "";

        // The last account and last user id keys are kept, so getLastAccount and getLastUserId
        // survive logout.
        SharedPrefs.getPrefs(SP_FILE_NAME).edit()
                .remove(SP_KEY_LOGIN_TYPE)
                .remove(SP_KEY_USER_ID)
                .remove(SP_KEY_LAST_NICKNAME)
                .remove(SP_KEY_LAST_AVATAR_URL)
                .remove(SP_KEY_SELF_EXCLUSION)
                .remove(SP_KEY_FIRST_DEPOSIT_CONFIRM_NAME)
                .remove(SP_KEY_COUNTRY_CODE)
                .remove(SP_KEY_CURRENCY_CODE)
                .remove(SP_KEY_PHONE_COUNTRY_CODE)
                .apply();

        setShowBalance(true);

        // Clear Swipe Bet list selections
        clearGalveTraSetting();

        clearMyFavorite();
        JalvedorStakeState.clearAll();
        WebViewActivityUtils.removeAllCookies();

        // The has_registered flag lives in the "elnetia" file, not in SP_FILE_NAME, so it is reset
        // here by name.
        SharedPrefs.putBoolean(
            "elnetia",
            "has_registered",
            false,
            false
        );

        // International builds post the stake reload through CountryManager instead of running it
        // inline.
        if (CountryManager.isInternational()) {
            CountryManager.post(
                    AccountHelper.this::clearAndRefreshStakes
            );
        }
    }

    // Does nothing without an account, without a FragmentManager, or with reminders disabled.
    // Otherwise it fetches orders and shows the dialog at most once, for the first order with
    // bizType 30 and winningStatus 0 whose deadline has not passed.
    @Override
    public void displayGameSessionInfo(final FragmentManager fm) {
        if (getAccount() == null || fm == null) {
            return;
        }
        if (UserSessionPrefs.isReminderDisabled() == true) {
            return;
        }

        ApiServices.INSTANCE.getOrdersApiService().getElneTiaOrders()
            .enqueue(new SimpleResponseWrapper<SOrder>() {
                @Override
                public void onSuccess(SOrder response) {
                    if (response.orders != null) {
                        for (SOrderEntity entity : response.orders) {
                            if (entity.bizType == 30 && entity.winningStatus == 0) {
                                Calendar cal = Calendar.getInstance();
                                TimeZone timeZone = cal.getTimeZone();
                                long nowGMT0 = System.currentTimeMillis();
                                // Firebase Remote Config returns 0 for a key with no value, which
                                // leaves only createTime plus the timezone offset as the deadline.
                                long maxWaitingDays = FirebaseRemoteConfig
                                        .getInstance()
                                        .getLong("ongoing_session_reminder_days");
                                // Example: with 3 days the window is 3 × 86,400,000 = 259,200,000
                                // ms after createTime; in a UTC+1 zone the raw offset adds
                                // 3,600,000 more. maxWaitingDays is a long, so the product is
                                // computed in long arithmetic.
                                long sessionExpireDL = entity.createTime + (maxWaitingDays * 24 * 60 * 60 * 1000) + timeZone.getRawOffset();
                                if (nowGMT0 <= sessionExpireDL) {
                                    displaySportySoccerGameSessionDialog();
                                    return;
                                }
                            }
                        }
                    }
                }

                // The positive button navigates to the game destination and the negative one
                // dismisses; any exception while showing is logged.
                private void displaySportySoccerGameSessionDialog() {
                    try {
                        DialogHelper.showGameSessionDialog(
                            fm,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ServiceLocator.getPiService().navigate(
                                        RouteFactory.create(Destination.SPORTY_SOCCER_GAME)
                                    );
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }
                        );
                    } catch (Exception e) {
                        Logger.tag("SB_COMMON").error(
                            e,
                            "Failed to display GameSessionDialog: " + e.getMessage()
                        );
                    }
                }
            });
    }

    // Stored in the "show_balance" file keyed by user id, and true when nothing was saved.
    @Override
    public boolean isShowBalance() {
        return SharedPrefs.getBoolean("show_balance", getUserId(), true);
    }

    public void setShowBalance(boolean show) {
        SharedPrefs.putBoolean("show_balance", getInstance().getUserId(), show);
    }

    // With no cached token it returns null without any request. The IOException comes only from
    // the no-account branch, so the fallback getLastAccessToken also returns null then.
    public String refreshAccessToken() {
        try {
            String oldAccessToken = getLastAccessToken();
            return TextUtils.isEmpty(oldAccessToken) ? null : refreshAccessToken(oldAccessToken);
        } catch (IOException e) {
            return getLastAccessToken();
        }
    }

    // Under s_Lock: a cached token that differs from oldAccessToken means another caller already
    // refreshed, so it is returned without a request. Example: old "A" with cache "B" returns "B";
    // an empty cache or a cache of "A" invalidates "A" and sends the stored refresh token. The
    // value returned is whatever the cache holds when subscribeWith returns; onSuccess may store
    // the new token later.
    public String refreshAccessToken(final String oldAccessToken) throws IOException {
        synchronized (s_Lock) {
            final Account account = getAccount();
            if (account == null) {
                throw new IOException("Account null when refresh token");
            } else if (!TextUtils.isEmpty(mLastAccessToken)
                    && !TextUtils.equals(mLastAccessToken, oldAccessToken)) {
                return mLastAccessToken;
            } else {
                mAccountManager.invalidateAuthToken(accountType, oldAccessToken);
                final String refreshToken = mAccountManager.getPassword(account);
                ApiServices.INSTANCE.getPatronApiService().refreshAccessToken(refreshToken).subscribeWith(new DisposableSingleObserver<BaseResponse<JsonObject>>() {
                    @Override
                    public void onSuccess(BaseResponse<JsonObject> response) {
                        String newAccessToken = null;
                        String newRefreshToken = null;
                        // A null response or one without data leaves the cache and the stored
                        // tokens unchanged.
                        if (response == null || !response.hasData()) {
                            return;
                        }

                        newAccessToken = JsonUtils.getString(response.data, "accessToken");
                        newRefreshToken = JsonUtils.getString(response.data, "refreshToken");
                        // Both tokens must be non-empty before anything is stored; otherwise the
                        // response is ignored.
                        if (!TextUtils.isEmpty(newAccessToken)
                                && !TextUtils.isEmpty(newRefreshToken)) {
                            saveToken(account.name, newAccessToken, newRefreshToken);
                            Logger.tag("SB_REFRESH_TOKEN").debug("renew accessToken");
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                // empty
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only an HTTP 403 ends the session through onTokenRevoked; other errors
                        // leave the old token invalidated in AccountManager and the cache
                        // unchanged.
                        if (e instanceof HttpException) {
                            retrofit2.Response response = ((HttpException) e).response();
                            if (response != null && response.code() == 403) {
                                Logger.tag("SB_REFRESH_TOKEN").warn(
                                    "403 error when refreshing access token"
                                );
                                try {
                                    AccountHelper.getInstance().onTokenRevoked(refreshToken);
                                } catch (Exception e1) {
                                    Logger.tag("SB_COMMON").error(e1, "");
                                }
                            }
                        }
                    }
                });
            }

            return mLastAccessToken;
        }
    }

    // Shared by international login, currency change and logout to clear and reload AppConfig's
    // stake data.
    private void clearAndRefreshStakes() {
        AppConfig.getInstance().clearAndRefresh();
    }

    // Set only by international logins; logout resets it to "".
    public String getPhoneCountryCode() {
        return phoneCountryCode;
    }
}
