/*
 * Declares the push-notification calls: registering a token, reading the push status, adding a
 * device and listing topics.
 */
package com.elnetia.android.firebase;

import com.google.gson.JsonObject;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.data.FcmAddDeviceData;

import java.util.List;
import java.util.Map;

/**
 * Push-notification endpoints. Every method returns a BaseResponse wrapped in the same kotlinx.coroutines.flow.Flow
 * type.
 */
public interface FcmApi {

  kotlinx.coroutines.flow.Flow<BaseResponse<JsonObject>> setPushToken(String token);

  kotlinx.coroutines.flow.Flow<BaseResponse<Boolean>> getPushStatus();

  kotlinx.coroutines.flow.Flow<BaseResponse<JsonObject>> addDevice(FcmAddDeviceData addDeviceData);

  /**
   * Each topics value is a list of string-to-string maps keyed by a string.
   */
  kotlinx.coroutines.flow.Flow<BaseResponse<Map<String, List<Map<String, String>>>>> getTopics();
}
