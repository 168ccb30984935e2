/*
 * Holds two LiveData values that the Instant Virtuals pages observe: the selected gift, which
 * callers such as InstantJalvedorActivity.confirm set before opening the gift sheet, and the
 * player's gift count. The count is set directly or loaded from the promotion service by
 * loadGifts, whose reply replaces it only when it carries data.
 */
package com.elnetia.plugin.torsavik.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.elnetia.android.common.gift.data.SelectedGiftData;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.model.SportBet;

import app.service.ApiServices;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The Instant Virtuals pages' gift state: the gift the quick bet uses and how many gifts the
 * player holds (the promotion service's gift count).
 */
public class InstantGiftViewModel extends ViewModel {
    public final MutableLiveData<Integer> giftCount = new MutableLiveData<>();
    /**
     * Starts with no value until setSelectedGift is called.
     */
    public final MutableLiveData<SelectedGiftData> selectedGift = new MutableLiveData<>();

    public void setSelectedGift(SelectedGiftData gift) {
        // setValue must run on the main thread; observers that are active get the gift at once.
        selectedGift.setValue(gift);
    }

    public void setGiftCount(int count) {
        giftCount.setValue(count);
    }

    /** On failure the count stays as it was. */
    public void loadGifts() {
        // The query is a fixed JSON string sent with every call, so every load asks the same
        // question.
        ApiServices.INSTANCE.getPromotionApiService()
                .queryGiftCount("{\"bizType\":1,\"deviceCh\":1,\"classify\":2}")
                .enqueue(new Callback<BaseResponse<SportBet>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<SportBet>> call, Response<BaseResponse<SportBet>> response) {
                        // Only a successful response with a body and data updates the count;
                        // anything else leaves the last value, which may still be unset.
                        if (response.isSuccessful() && response.body() != null && response.body().data != null) {
                            giftCount.setValue(response.body().data.totalNum);
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<SportBet>> call, Throwable t) {
                    }
                });
    }
}
