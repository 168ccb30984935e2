/*
 * Gives the PIN status for one operation as a Kotlin Flow of wrapped response objects.
 */
package com.elnetia.android.melvario;

import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.data.WithdrawalPinStatusInfo;

public interface PinStatusRepository {
    kotlinx.coroutines.flow.Flow<BaseResponse<WithdrawalPinStatusInfo>> getPINStatus(PinOperation operation);
}
