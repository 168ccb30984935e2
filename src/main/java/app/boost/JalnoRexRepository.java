package app.boost;

import com.elnetia.android.data.BaseResponse;
import com.elnetia.plugin.elmelio.data.JalnoRexGiftValue;
import com.elnetia.plugin.elmelio.data.JalnoRexInfoResponse;
import com.elnetia.plugin.elmelio.data.JalnoRexProgressData;
import com.elnetia.plugin.elmelio.data.JalnoRexResult;
import com.elnetia.plugin.elmelio.data.JalnoRexUserGrabAvailable;

import kotlinx.coroutines.flow.Flow;

/**
 * Every call returns an Flow wrapping a BaseResponse. Watch the argument order:
 * getUserGrabAvailable takes userId before eventId, and getProgress takes event before eventId.
 */
public interface JalnoRexRepository {
    Flow<BaseResponse<JalnoRexGiftValue>> getGiftValue(String eventId, String coupon);

    Flow<BaseResponse<JalnoRexResult>> grabGift(String eventId, String coupon);

    Flow<BaseResponse<JalnoRexUserGrabAvailable>> getUserGrabAvailable(String userId, String eventId);

    Flow<BaseResponse<JalnoRexInfoResponse>> getInfo(String eventId, String coupon);

    Flow<BaseResponse<JalnoRexProgressData>> getProgress(String event, String eventId);
}
