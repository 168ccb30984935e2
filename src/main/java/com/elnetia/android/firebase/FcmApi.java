package com.elnetia.android.firebase;

import com.google.gson.JsonObject;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.data.FcmAddDeviceData;

import java.util.List;
import java.util.Map;

/**
 * Push-notification endpoints. Every method returns a BaseResponse wrapped in the same sv.i_2
 * type.
 */
public interface FcmApi {

  sv.i_2<BaseResponse<JsonObject>> setPushToken(String token);

  sv.i_2<BaseResponse<Boolean>> getPushStatus();

  sv.i_2<BaseResponse<JsonObject>> addDevice(FcmAddDeviceData addDeviceData);

  sv.i_2<BaseResponse<Map<String, List<Map<String, String>>>>> getTopics();
}
