/*
 * Declares the Retrofit endpoints for goods, their rounds, participants, history, orders and win
 * broadcasts. Most methods return a Call that the caller must enqueue or execute, but
 * getBroadcastWins returns an RxJava Observable instead. List endpoints page with pageSize and
 * lastId rather than a page number.
 */
package app.api2;

import com.elnetia.android.data.BaseResponse;
import com.elnetia.plugin.yyg.data.BroadcastWinData;
import com.elnetia.plugin.yyg.data.Goods;
import com.elnetia.plugin.yyg.data.GoodsData;
import com.elnetia.plugin.yyg.data.History;
import com.elnetia.plugin.yyg.data.Order;
import com.elnetia.plugin.yyg.data.Participant;
import com.elnetia.plugin.yyg.data.ParticipationDetailsData;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface BingoWinApi {

    /**
     * The same pageSize and lastId pair appears on getGoods, getGoodsHistory and getMyGoods, so
     * paging works the same way across all four list calls.
     */
    @GET("bingowin/goods/round/participants")
    Call<BaseResponse<Participant>> getRoundParticipants(
            @Query("roundId") String roundId,
            @Query("pageSize") int pageSize,
            @Query("lastId") String lastId
    );

    @GET("bingowin/goods")
    Call<BaseResponse<GoodsData>> getGoods(
            @Query("status") int status,
            @Query("pageSize") int pageSize,
            @Query("lastId") String lastId
    );

    @GET("bingowin/goods/latestRound")
    Call<BaseResponse<Goods>> getLatestRound(
            @Query("goodsId") String goodsId
    );

    @GET("bingowin/broadcast/win")
    Observable<BaseResponse<List<BroadcastWinData>>> getBroadcastWins();

    @GET("bingowin/goods/period/participant/detail")
    Call<BaseResponse<ParticipationDetailsData>> getParticipationDetails(
            @Query("roundId") String roundId,
            @Query("userId") String userId,
            @Query("goodsId") String goodsId
    );

    @GET("bingowin/goods/history")
    Call<BaseResponse<History>> getGoodsHistory(
            @Query("goodsId") String goodsId,
            @Query("pageSize") int pageSize,
            @Query("lastId") String lastId
    );

    /**
     * Like getLatestRound, this yields Goods, but it selects by roundId and status instead of
     * goodsId.
     */
    @GET("bingowin/goods/round")
    Call<BaseResponse<Goods>> getGoodsRound(
            @Query("roundId") String roundId,
            @Query("status") int status
    );

    /**
     * The body is a JSON string that the caller has already serialized; the header marks it as
     * JSON.
     */
    @Headers({"Content-Type: application/json"})
    @POST("bingowin/order")
    Call<BaseResponse<Order>> placeOrder(
            @Body String bodyJson
    );

    @GET("bingowin/goods/mine")
    Call<BaseResponse<GoodsData>> getMyGoods(
            @Query("status") int status,
            @Query("pageSize") int pageSize,
            @Query("lastId") String lastId
    );

}
