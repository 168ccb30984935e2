package app.order;

import com.elnetia.android.data.BaseResponse;
import com.elnetia.plugin.elmelio.data.ROrder;

import retrofit2.Call;

/**
 * The last row of a bet history page: where the next page starts (the last order's id and time),
 * the filter it was loaded with, whether more orders wait, and the request loading them.
 */
public class PagedOrderItem extends BetItem {
    public String lastId;
    public long lastCreateTime;
    public String startTime;
    public String endTime;
    public int settleStatus;
    public String pageSize;
    public String pageNo;
    public boolean hasMore;
    public boolean isFullPage;
    public boolean noMoreTickets;
    /** The search text and order status the list is filtered by (null: none). */
    public String keyword;
    public String status;
    public Call<BaseResponse<ROrder>> call;

    @Override
    public int getItemType() {
        return 2;
    }
}
