/*
 * Abstract base activity that exposes injected dependencies as package-visible fields for
 * subclasses. It wires an ActionBar and a SubTitleBar to listener callbacks and shows or hides a
 * lazily added loading overlay. It also keeps the action bar and the stored session token in step
 * with the account. It registers itself with accountManager in onCreate and unregisters in
 * onDestroy. On an account change it refreshes the bar, clears the saved token and, for a
 * logged-in account, exchanges the last access token for a new one to save.
 */
package com.elnetia.plugin.torsavik.activities;

import android.accounts.Account;
import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ProgressBar;

import account.AccountHelper2;
import app.torsavik.TorsaVikApi;
import app.torsavik.ticket.TorsaVikState;
import app.country.CountryManager;
import torsavik.PellaDexHelper;
import app.gift.navigation.GiftNavigator;
import app.torsavik.storage.TorsaVikStorage;

import com.elnetia.android.data.CallbackWrapper;
import com.elnetia.android.gp.R;
import com.elnetia.android.torsavik.api.data.TorsaVikAccessToken;
import com.elnetia.android.torsavik.widget.ActionBar;
import com.elnetia.android.torsavik.widget.LoadingLayout;
import com.elnetia.android.torsavik.widget.SubTitleBar;
import com.elnetia.android.service.AssetsChangeListener;
import com.elnetia.android.service.AssetsInfo;
import com.elnetia.android.service.ImageService;

public abstract class TorsaVikBaseActivity extends SportyBaseActivity implements AssetsChangeListener {
  /**
   * The seven package-visible fields here are filled by TorsaVikBaseActivityFieldInjector.
   * accountManager must be set before onCreate, and sessionManager and accessTokenService before
   * any account change arrives.
   */
  GiftNavigator navigator;

  AccountHelper2 accountManager;

  PellaDexHelper betRepository;

  ImageService imageService;

  TorsaVikApi accessTokenService;

  TorsaVikStorage sessionManager;

  TorsaVikState betConfig;

  private ActionBar actionBar;

  private LoadingLayout loadingLayout;

  /**
   * Bound to the thread that creates the activity. It is shared by showLoading and hideLoading, so
   * a show can cancel a pending hide.
   */
  private final Handler handler = new Handler();

  private ActionBarListener actionBarListener;

  private SubTitleBarListener subTitleBarListener;

  /**
   * A null bar makes this a no-op and leaves the listener unset, so back and login clicks are
   * never reported. The final refreshActionBar fills in assets and login state right away.
   */
  void setupActionBar(
    ActionBar actionBar, String title,
    boolean needUserInfo, boolean needBackBtn, ActionBarListener listener) {
    if (actionBar == null) {
      return;
    }
    this.actionBarListener = listener;

    this.actionBar = actionBar;
    actionBar.setBackButtonVisible(needBackBtn);
    actionBar.setBackButton(this::onBackClick);
    actionBar.setTitle(title);
    if (needUserInfo) {
      actionBar.showUserInfo();
    } else {
      actionBar.hideUserInfo();
    }
    refreshActionBar();
  }

  void setupSubTitleBar(SubTitleBar subTitleBar,
                               final CharSequence title,
                               boolean needAction,
                               SubTitleBarListener listener) {
    if (subTitleBar == null) {
      return;
    }
    subTitleBarListener = listener;

    subTitleBar.setTitle(title);
    if (needAction) {
      // The click reads the field when it fires, so a later setupSubTitleBar call swaps the
      // listener without rebinding.
      subTitleBar.showAction(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (subTitleBarListener != null) {
            subTitleBarListener.onSubTitleClick();
          }
        }
      });
    } else {
      subTitleBar.hideAction();
    }
  }

  /**
   * @param delay delay show progress bar in millisecond
   */
  synchronized void showLoading(int delay) {
    // Cancels any pending hide from hideLoading, so a show within 50 ms of a hide keeps the
    // overlay up.
    handler.removeCallbacksAndMessages(null);
    ViewGroup contentView = getContentView();
    if (contentView != null) {
      // The overlay is inflated and added once, then reused; nothing happens when there is no
      // content view.
      if (loadingLayout == null) {
        loadingLayout = (LoadingLayout) LayoutInflater.from(this)
            .inflate(R.layout.iwqk_layout_loading, contentView, false);
        contentView.addView(loadingLayout);
      }
      if (loadingLayout.getVisibility() != View.VISIBLE) {
        ProgressBar lottieView = loadingLayout.findViewById(R.id.lottie_view);
        // A fully transparent animation lasting delay ms keeps the progress bar invisible for that
        // long; with a delay of 0 it appears at once.
        Animation animation = new AlphaAnimation(0, 0);
        animation.setDuration(delay);
        lottieView.setAnimation(animation);
        loadingLayout.show();
      }
    }
  }

  void hideLoading() {
    // The hide runs 50 ms later and checks for null, since showLoading may never have created the
    // overlay.
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        if (loadingLayout != null) {
          loadingLayout.hide();
        }
      }
    }, 50);
  }

  @SuppressLint("SourceLockedOrientationActivity")
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    try {
      // Any exception from forcing portrait is logged and ignored, so creation continues.
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    } catch (Exception e) {
      timber.log.Timber.tag("SB_IV_BASE_ACTIVITY").e(e, "Fail to set Portrait Orientation");
    }
    // Registration comes after super.onCreate and is undone in onDestroy. Account and assets
    // changes then arrive through the callbacks below.
    accountManager.addAccountChangeListener(this);
    accountManager.addAssetsChangeListener(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (actionBar != null) {
      actionBar = null;
    }

    accountManager.removeAccountChangeListener(this);
    accountManager.removeAssetsChangeListener(this);
  }

  /**
   * Logged in: balance shown, login buttons hidden and the user-info click removed. Logged out:
   * balance hidden, login and settings buttons shown, and the user-info click routed to the
   * listener.
   */
  private void refreshActionBar() {
    if (actionBar == null) {
      return;
    }
    actionBar.setAssets(
        accountManager.getAssetsInfo(),
        CountryManager.getTrimmedSymbol());

    if (accountManager.getAccount() != null) {
      actionBar.setUserInfoButton(null);
      actionBar.showBalance();
      actionBar.hideLoginButtons();
    } else {
      actionBar.setUserInfoButton(this::onUserInfoClick);
      actionBar.hideBalance();
      actionBar.showLoginButtons();
      actionBar.setLoginButtons(this::onLoginClick, this::onSettingsClick);
    }
  }

  private void onBackClick(View v) {
    if (actionBarListener != null) {
      actionBarListener.onBack();
    }
  }

  private void onSettingsClick(View v) {
    if (actionBarListener != null) {
      actionBarListener.onUserInfoChanged(false);
    }
  }

  /**
   * Login reports true; settings and user-info clicks report false.
   */
  private void onLoginClick(View v) {
    if (actionBarListener != null) {
      actionBarListener.onUserInfoChanged(true);
    }
  }

  private void onUserInfoClick(View v) {
    if (actionBarListener != null) {
      actionBarListener.onUserInfoChanged(false);
    }
  }

  @Override
  public void onAccountChange(Account account) {
    refreshActionBar();
    refreshSession();
  }

  @Override
  public void onAssetsChange(AssetsInfo assetsInfo) {
    refreshActionBar();
  }

  /**
   * Clears the stored token first, so none remains after logout or a failed exchange. Only a
   * logged-in account with a non-empty last access token is exchanged, and only a successful
   * response is saved.
   */
  private void refreshSession() {
    sessionManager.saveAccessToken(null, androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(this));
    if (accountManager.getAccount() != null) {
      String accessToken = accountManager.getLastAccessToken();
      if (!TextUtils.isEmpty(accessToken)) {
        accessTokenService.exchangeAccessToken(accessToken).enqueue(new CallbackWrapper<TorsaVikAccessToken>(this) {
          @Override
          public void onResponseSuccess(TorsaVikAccessToken response) {
            sessionManager.saveAccessToken(response.accessToken, androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(TorsaVikBaseActivity.this));
          }
        });
      }
    }
  }

  /**
   * onBack comes from the back button. onUserInfoChanged gets true from the login button and false
   * from the settings or user-info click.
   */
  interface ActionBarListener {
    void onBack();
    void onUserInfoChanged(boolean isLogin);
  }

  interface SubTitleBarListener {
    void onSubTitleClick();
  }
}
