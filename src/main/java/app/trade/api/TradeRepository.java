/*
 * Fetches order details, bank assets, CydaNex submissions and CydaNex details from remote services
 * and reports each outcome through the inherited notifyListeners. Each fetch method first notifies
 * an EmptyResponse, then enqueues an asynchronous Retrofit call whose callback notifies either a
 * box holding the result or a CodeMessageBox. The numeric code identifies the failing request: 2
 * for order detail, 1 for assets, 3 for submission and 5 for CydaNex detail, so a listener shared
 * across methods can tell the failures apart.
 */
package app.trade.api;

import com.google.gson.JsonObject;
import com.elnetia.android.data.AssetData;
import com.elnetia.android.data.CydaNexResponse;
import com.elnetia.android.data.BaseResponse;

import app.box.CodeMessageBox;
import app.box.OptionalBox;
import app.box.PublicValueBox;
import app.box.ResultBox;
import app.box.ValueBox;
import app.dialog2.EmptyResponse;
import app.dialog2.UiState;
import app.service.ApiServices;
import app.util.AppsFlyerEvents;
import ui.lobby.ConfigNotifier;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TradeRepository extends ConfigNotifier {

    /**
     * volatile makes the double-checked lazy creation in getInstance publish a fully built
     * instance to other threads.
     */
    private static volatile TradeRepository instance;

    public static TradeRepository getInstance() {
        if (instance == null) {
            synchronized (TradeRepository.class) {
                if (instance == null) {
                    instance = new TradeRepository();
                }
            }
        }
        return instance;
    }

    /**
     * No config state is kept here; callers get null.
     */
    @Override
    public UiState getConfig() {
        return null;
    }

    public void fetchDetail(int orderId){
        // Notified before the request is enqueued, so listeners see an EmptyResponse ahead of this
        // call's result or error.
        notifyListeners(new EmptyResponse());
        ApiServices.INSTANCE.getPocketApiService().getOrderDetail(orderId).enqueue(new Callback<BaseResponse<JsonObject>>() {
            @Override
            public void onResponse(Call<BaseResponse<JsonObject>> call, Response<BaseResponse<JsonObject>> response) {
                BaseResponse<JsonObject> result = response.body();
                // Success needs an HTTP 2xx, a body and the body's own isSuccessful(). Otherwise
                // code 2 carries the server message, or null when there is no body.
                if (response.isSuccessful() && result != null && result.isSuccessful()) {
                    notifyListeners(new PublicValueBox<>(result));
                } else {
                    notifyListeners(new CodeMessageBox(2, result != null ? result.message : null));
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<JsonObject>> call, Throwable t) {
                // On a network or conversion failure, the throwable's message goes out with the
                // same code 2.
                notifyListeners(new CodeMessageBox(2, t.getMessage()));
            }
        });
    }

    public void fetchAssets() {
        notifyListeners(new EmptyResponse());
        // Goes through ApiServices.INSTANCE.getInstance() rather than the pocket service used by
        // the other methods, passing the fixed arguments 0 and 1.
        ApiServices.INSTANCE.getInstance().getBankAssets(0, 1).enqueue(new Callback<BaseResponse<AssetData>>() {
            @Override
            public void onResponse(Call<BaseResponse<AssetData>> call, Response<BaseResponse<AssetData>> response) {
                // A non-2xx answer reports code 1 with no message.
                if (response == null || !response.isSuccessful()) {
                    notifyListeners(new CodeMessageBox(1, null));
                    return;
                }

                BaseResponse<AssetData> result = response.body();

                if (result != null && result.data != null) {
                    // Only the cards list is passed on, not the whole AssetData; a missing body or
                    // missing data also reports code 1.
                    notifyListeners(new ResultBox<>(result.data.cards));
                } else {
                    notifyListeners(new CodeMessageBox(1, null));
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<AssetData>> call, Throwable t) {
                notifyListeners(new CodeMessageBox(1, t.getMessage()));
            }
        });
    }

    public void fetchCydaNex(String payload) {
        notifyListeners(new EmptyResponse());

        ApiServices.INSTANCE.getPocketApiService().submitCydaNex(payload).enqueue(new Callback<BaseResponse<CydaNexResponse>>() {
            @Override
            public void onResponse(Call<BaseResponse<CydaNexResponse>> call, Response<BaseResponse<CydaNexResponse>> response) {
                BaseResponse<CydaNexResponse> result = response.body();
                // Only HTTP success and a present body are checked, not the body's isSuccessful().
                // The body therefore goes out whatever its own status, and trackFirstDeposit runs
                // for each such response.
                if (response.isSuccessful() && result != null) {

                    notifyListeners(new OptionalBox<>(result));
                    AppsFlyerEvents.trackFirstDeposit();
                } else {
                    // Sends code 3 with an empty string rather than null when there is no body.
                    notifyListeners(new CodeMessageBox(3, result != null ? result.message : ""));
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<CydaNexResponse>> call, Throwable t) {
                notifyListeners(new CodeMessageBox(3, t.getMessage()));
            }
        });
    }

    public void fetchCydaNexDetail(String detailId) {
        notifyListeners(new EmptyResponse());

        ApiServices.INSTANCE.getPocketApiService().getCydaNexDetail(detailId).enqueue(new Callback<BaseResponse<CydaNexResponse>>() {
            @Override
            public void onResponse(Call<BaseResponse<CydaNexResponse>> call, Response<BaseResponse<CydaNexResponse>> response) {
                BaseResponse<CydaNexResponse> result = response.body();
                // The strictest check in this class: body, body status and data must all be
                // present.
                if (response.isSuccessful() && result != null && result.isSuccessful() && result.data != null) {
                    notifyListeners(new ValueBox<>(result));
                } else {
                    notifyListeners(new CodeMessageBox(5, null));
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<CydaNexResponse>> call, Throwable t) {
                // A network failure also sends code 5 with no message, so listeners cannot tell it
                // apart from a rejected response.
                notifyListeners(new CodeMessageBox(5, null));
            }
        });
    }
}
