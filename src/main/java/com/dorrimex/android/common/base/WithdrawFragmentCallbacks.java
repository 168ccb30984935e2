package com.dorrimex.android.common.base;

import android.view.View;
import android.widget.TextView;

import com.elnetia.android.service.IGetAccountInfo;

/**
 * Implemented by the deposit and withdraw payment forms. Their assets-aware base passes every
 * assets change to onAccountInfoUpdate while the form is resumed; the form gives its withdraw
 * button, its withdrawable-balance views and its pay type, channel and scene.
 */
public interface WithdrawFragmentCallbacks extends IGetAccountInfo {
    View getWithdrawButton();

    View getWithdrawableBalanceHint();

    TextView getWithdrawableBalanceLabel();

    TextView getWithdrawableBalanceValue();

    void onPayHintsCleared();

    void onPayHintsHidden();

    String getPayChannelId();

    String getPayType();

    String getPayScene();
}
