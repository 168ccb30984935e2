/*
 * Declares the Retrofit calls under orders/. These place an order, list jackpot and real bets,
 * fetch a ticket's detail, share, and read or set an order's match-alert subscription. Placing
 * goes through postOrder or its Observable form postOrderReactive, and both post a caller-built
 * string labelled JSON.
 */
package app.api2;

import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.data.SOrder;
import com.elnetia.model.SportBet;
import com.elnetia.plugin.elmelio.data.MatchAlert;
import com.elnetia.plugin.elmelio.data.OrderWithFailUpdate;
import com.elnetia.plugin.elmelio.data.ROrder;
import com.elnetia.plugin.elmelio.data.RTicket;
import com.elnetia.plugin.elmelio.data.Share;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface OrderService {
    /**
     * Read side of the subscription: updateSubscribeStatus posts to the same path.
     */
    @GET("orders/order/subscribeStatus")
    Call<BaseResponse<MatchAlert>> getSubscribeStatus(
            @Query("orderId") String orderId);

    @GET("orders/order/sportybetlist")
    Call<BaseResponse<SOrder>> getElneTiaOrders();

    /**
     * The Observable is cold, so each subscription places the order again; callers should
     * subscribe once per order.
     */
    @POST("orders/order")
    @Headers({"Content-Type: application/json"})
    Observable<BaseResponse<OrderWithFailUpdate>> postOrderReactive(@Body String body);

    @POST("orders/order")
    @Headers({"Content-Type: application/json"})
    Call<BaseResponse<OrderWithFailUpdate>> postOrder(@Body String body);

    /**
     * isSettled and pageSize are ints and always sent. lastId pages onward and drops out when
     * null.
     */
    @GET("orders/order/v2/jackpotlist")
    Call<BaseResponse<SportBet>> getJackpotOrders(@Query("isSettled") int isSettled, @Query("lastId") String lastId, @Query("pageSize") int pageSize);

    @GET("orders/order/elmelio/ticketDetail")
    Call<BaseResponse<RTicket>> getElmeLioTicketDetail(@Query("orderId") String orderId);

    @POST("orders/share")
    @Headers({"Content-Type: application/json"})
    Call<BaseResponse<Share>> postShare(@Body String body);

    /**
     * pageSize and pageNo are strings here, so either can be left out by passing null.
     */
    @GET("orders/order/v2/realbetlist")
    Call<BaseResponse<ROrder>> getRealBetOrders(@Query("isSettled") int isSettled, @Query("pageSize") String pageSize, @Query("pageNo") String pageNo, @Query("lastId") String lastId, @Query("startTime") String startTime, @Query("endTime") String endTime);

    /** The next page after lastId, filtered by dates, search text and status (each drops out when null). */
    @GET("orders/order/v2/realbetlist")
    Call<BaseResponse<ROrder>> getOrders(@Query("isSettled") int isSettled, @Query("startTime") String startTime, @Query("endTime") String endTime, @Query("lastId") String lastId, @Query("keyword") String keyword, @Query("status") String status);

    /**
     * A form-encoded POST on the path that getSubscribeStatus reads. status is an int, so it is
     * always sent.
     */
    @POST("orders/order/subscribeStatus")
    @FormUrlEncoded
    Call<ResponseBody> updateSubscribeStatus(
            @Field("orderId") String orderId, @Field("status") int status);
}
