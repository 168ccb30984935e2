package com.dorrimex.android.common.base;

import com.elnetia.android.service.IGetAccountInfo;

/**
 * Implemented by the deposit and withdraw payment forms. Their assets-aware base passes every
 * assets change to onAccountInfoUpdate while the form is resumed.
 */
public interface WithdrawFragmentCallbacks extends IGetAccountInfo {
}
