/*
 * A fragment base that, while resumed, sends account asset info to subclasses that implement
 * IGetAccountInfo. It also shows the desk button for subclasses that implement
 * IRequireSportyDeskBtn. onCreate records which of these interfaces the subclass implements.
 * onResume registers the assets listener and pushes the current info at once, and onPause
 * unregisters the listener and hides the button.
 */
package com.elnetia.android.fragment;

import android.accounts.Account;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import desk.DeskButtonManager;

import com.elnetia.android.auth.AccountHelper;
import com.elnetia.android.gp.R;
import com.elnetia.android.service.AssetsChangeListener;
import com.elnetia.android.service.AssetsInfo;
import com.elnetia.android.service.IGetAccountInfo;
import com.elnetia.android.service.IRequireSportyDeskBtn;

public class AssetsAwareFragment extends Hilt_AssetsAwareFragment {

  /**
   * Static, so setting it swaps the transition animation of every instance of this class and its
   * subclasses, not just one.
   */
  public static boolean useGoneAnimation = false;

  /**
   * Kept in a field so onResume and onPause pass the same listener object to add and remove.
   */
  private final AssetsChangeListener assetsChangeListener = this::onAssetsChanged;
  private boolean isAccountInfoReceiver;
  private boolean hasSportyDeskBtn;

  public AssetsAwareFragment() {
  }

  public AssetsAwareFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void updateAccountInfo() {
    AssetsInfo assetsInfo;
    Account account;
    // This cast is reached only when isAccountInfoReceiver is true, because both callers run only
    // after the listener was registered under that flag.
    IGetAccountInfo getAccountInfo = (IGetAccountInfo) this;
    AccountHelper accountHelper = AccountHelper.getInstance();
    assetsInfo = accountHelper.getAssetsInfo();
    account = accountHelper.getAccount();
    // The subclass gets null when there is no assets info, no account, or info that belongs to a
    // different account than the current one.
    if (assetsInfo != null && account != null && account.equals(assetsInfo.account)) {
      getAccountInfo.onAccountInfoUpdate(assetsInfo);
    } else {
      getAccountInfo.onAccountInfoUpdate(null);
    }
  }

  /**
   * The argument is ignored; the current info and account are read again from AccountHelper, so
   * the account check always applies.
   */
  private void onAssetsChanged(AssetsInfo assetsInfo) {
    updateAccountInfo();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // These flags are computed once here, before onResume and onPause read them.
    isAccountInfoReceiver = this instanceof IGetAccountInfo;
    hasSportyDeskBtn = this instanceof IRequireSportyDeskBtn;
  }

  @Override
  public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
    if (useGoneAnimation) {
      Animation gone = AnimationUtils.loadAnimation(getActivity(), R.anim.gone);
      return gone;
    } else {
      return super.onCreateAnimation(transit, enter, nextAnim);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    if (isAccountInfoReceiver) {
      AccountHelper.getInstance().removeAssetsChangeListener(assetsChangeListener);
    }
    if (hasSportyDeskBtn) {
      DeskButtonManager.getInstance().setVisible(getActivity(), false);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (isAccountInfoReceiver) {
      AccountHelper.getInstance().addAssetsChangeListener(assetsChangeListener);
      // Pushes the current state right away instead of waiting for a change callback.
      updateAccountInfo();
    }
    if (hasSportyDeskBtn) {
      DeskButtonManager.getInstance().setVisible(getActivity(), true);
    }
  }

}
