/*
 * Declares the account contract only, so all behaviour lives in the implementing class. Because it
 * extends OnAccountsUpdateListener, an implementation also receives the platform AccountManager's
 * account-list callback. Change listeners come in add/remove pairs, and the overloads that take
 * defVal let a caller name its own fallback value.
 */
package account;

import android.accounts.Account;
import android.accounts.OnAccountsUpdateListener;
import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import com.elnetia.android.auth.AccountChangeListener;
import com.elnetia.android.auth.AccountInfoListener;
import com.elnetia.android.auth.LoginResultListener;
import com.elnetia.android.service.AssetsChangeListener;
import com.elnetia.android.service.AssetsInfo;

/**
 * The account state the app's screens and network layer read: the signed-in account, its
 * tokens, profile, assets and locale codes, and the login flow. AccountHelper implements it.
 */
public interface AccountHelper2 extends OnAccountsUpdateListener {

    void addAccountChangeListener(AccountChangeListener listener);

    void removeAccountChangeListener(AccountChangeListener listener);

    void addAssetsChangeListener(AssetsChangeListener listener);

    void removeAssetsChangeListener(AssetsChangeListener listener);

    Account getAccount();

    boolean isLogin();

    String getLastAccessToken();

    /**
     * Answers through the listener rather than a return value, so the result can arrive after this
     * call returns.
     */
    void loadAccountInfo(AccountInfoListener listener);

    /**
     * Gives the refreshed assets to the passed listener, separately from the listeners registered
     * through addAssetsChangeListener.
     */
    void refreshAssets(AssetsChangeListener listener);

    AssetsInfo getAssetsInfo();

    String getLastNickName(String defVal);

    long getSelfExclusionUTCTimeStamp();

    void saveAvatarUrl(String avatarUrl);

    String getAvatarUrl();

    void setLanguage(String newLanguage);

    void refreshMyFavorite();

    String getUserId();

    String getUserId(String defVal);

    String getCountryCode();

    String getCountryCode(String defVal);

    String getCurrencyCode();

    String getLanguageCode();

    boolean getRegisterStatus();

    void setRegisterStatus(boolean status);

    /**
     * Both demand methods take the Activity to start the login from and report the outcome to the
     * listener later.
     */
    void demandAccount(Activity activity, LoginResultListener listener);

    void demandNewAccount(Activity activity, LoginResultListener listener);

    void displayGameSessionInfo(FragmentManager fm);

    boolean isShowBalance();
}
