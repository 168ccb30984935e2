package service;

import com.elnetia.android.data.BaseResponse;
import com.elnetia.plugin.elmelio.data.ROrder;
import com.elnetia.plugin.elmelio.data.RTicket;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The user's real-bet orders and a shared ticket, on the main API host (as OrderService). */
public interface BetService {

    /** A page of orders; the text parameters drop out when null. */
    @GET("orders/order/v2/realbetlist")
    Call<BaseResponse<ROrder>> getOrders(@Query("isSettled") int isSettled, @Query("pageSize") int pageSize,
            @Query("lastId") String lastId, @Query("startTime") String startTime, @Query("endTime") String endTime,
            @Query("pageNo") String pageNo, @Query("orderType") String orderType);

    /** The ticket behind a share code. */
    @GET("orders/order/elmelio/ticketDetail")
    Call<BaseResponse<RTicket>> getTicket(@Query("shareCode") String shareCode);
}
