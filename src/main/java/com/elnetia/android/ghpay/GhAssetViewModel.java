/*
 * Keeps at most one bank-asset request in flight and publishes its outcome through assetResult.
 * fetchAsset cancels the previous call, issues getBankAssets(1,1) and stores the new call. When a
 * response arrives for a call that was not cancelled, the whole Retrofit Response is posted,
 * successful or not, and the stored call is cleared. Failures only clear the call, so observers
 * receive nothing on a network error.
 */
package com.elnetia.android.ghpay;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.elnetia.android.data.AssetData;
import com.elnetia.android.data.BaseResponse;

import app.service.ApiServices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GhAssetViewModel extends ViewModel {

    private Call<BaseResponse<AssetData>> assetCall;

    public final MutableLiveData<Response<BaseResponse<AssetData>>> assetResult =
            new MutableLiveData<>();

    public void fetchAsset() {
        // Cancelling first lets only the latest request reach assetResult.
        if (assetCall != null) assetCall.cancel();
        assetCall = ApiServices.INSTANCE.getInstance().getBankAssets(1,1);
        assetCall.enqueue(
                new Callback<BaseResponse<AssetData>>() {
                    @Override
                    public void onResponse(
                            Call<BaseResponse<AssetData>> call,
                            Response<BaseResponse<AssetData>> response) {
                        // A cancelled call can still reach its callback. Returning here stops a
                        // stale response from replacing the newer result or nulling the reference
                        // to the newer call.
                        if (call.isCanceled()) return;
                        assetResult.setValue(response);
                        assetCall = null;
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<AssetData>> call, Throwable t) {
                        if (call.isCanceled()) return;
                        assetCall = null;
                    }
                });
    }
}
