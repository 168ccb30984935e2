package com.elnetia.plugin.elmelio.data;

import android.text.TextUtils;

import app.country.CountryManager;
import app.service.ApiServices;
import app.util.ServiceLocator;
import app.util.SharedPrefs;

import com.elnetia.android.data.BaseResponse;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps the server's sport order per product (1 live, 3 pre-match) in shared preferences, so the
 * sport tabs can be laid out before any list is loaded.
 */
public class OrderedSportItemHelper {
    private static final String PREFS = "ordered_sport_items";
    private static final int[] PRODUCT_IDS = {1, 3};

    private static String key(int productId) {
        return "product_" + productId;
    }

    /** Fetches the order of every product and stores each list that arrives. */
    public static void fetchAll() {
        for (int productId : PRODUCT_IDS) {
            ApiServices.INSTANCE.getLorveMexApiService()
                    .getOrderedSportList(productId, CountryManager.getCountryCode())
                    .enqueue(new Callback<BaseResponse<List<OrderedSportItem>>>() {
                        @Override
                        public void onResponse(Call<BaseResponse<List<OrderedSportItem>>> call, Response<BaseResponse<List<OrderedSportItem>>> response) {
                            BaseResponse<List<OrderedSportItem>> body = response.body();
                            if (response.isSuccessful() && body != null && body.data != null) {
                                SharedPrefs.putString(PREFS, key(productId), ServiceLocator.getWebService().toJson(body.data));
                            }
                        }

                        @Override
                        public void onFailure(Call<BaseResponse<List<OrderedSportItem>>> call, Throwable t) {
                        }
                    });
        }
    }

    /** The stored order of a product; empty when none is stored or it cannot be read. */
    public static List<OrderedSportItem> getFromStorage(int productId) {
        String json = SharedPrefs.getString(PREFS, key(productId), "");
        if (!TextUtils.isEmpty(json)) {
            try {
                List<OrderedSportItem> items = ServiceLocator.getWebService().fromJsonType(json, new TypeToken<List<OrderedSportItem>>() {}.getType());
                if (items != null) return items;
            } catch (Exception ignored) {
            }
        }
        return new ArrayList<>();
    }
}
