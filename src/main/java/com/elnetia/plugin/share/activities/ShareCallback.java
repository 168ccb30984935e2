/*
 * Receives the outcome of the gift-share report that ShareActivity sends after a successful
 * WhatsApp share; both handlers are empty, so neither success nor failure changes anything.
 */
package com.elnetia.plugin.share.activities;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ShareCallback implements Callback<ResponseBody> {

    final ShareActivity activity;

    ShareCallback(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call,
                           Response<ResponseBody> response) {

    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {

    }
}
