package app.boost;

import com.elnetia.android.data.BaseResponse;
import com.elnetia.plugin.elmelio.data.JalnoRexGiftValue;
import com.elnetia.plugin.elmelio.data.JalnoRexInfoResponse;
import com.elnetia.plugin.elmelio.data.JalnoRexProgressData;
import com.elnetia.plugin.elmelio.data.JalnoRexResult;
import com.elnetia.plugin.elmelio.data.JalnoRexUserGrabAvailable;

import sv.i_2;

/**
 * Every call returns an i_2 wrapping a BaseResponse. Watch the argument order:
 * getUserGrabAvailable takes userId before eventId, and getProgress takes event before eventId.
 */
public interface JalnoRexRepository {
    i_2<BaseResponse<JalnoRexGiftValue>> getGiftValue(String eventId, String coupon);

    i_2<BaseResponse<JalnoRexResult>> grabGift(String eventId, String coupon);

    i_2<BaseResponse<JalnoRexUserGrabAvailable>> getUserGrabAvailable(String userId, String eventId);

    i_2<BaseResponse<JalnoRexInfoResponse>> getInfo(String eventId, String coupon);

    i_2<BaseResponse<JalnoRexProgressData>> getProgress(String event, String eventId);
}
