package model;

import retrofit2.Call;

/** The footer of the orders list: where the next page starts and the request loading it. */
public class LoadMoreItem extends OrderItem {
    public Call<?> call;
    public String lastOrderId;
    public long lastCreateTime;
    public String startTime;
    public String endTime;
    public int pageSize;
    public boolean hasMore;
    public boolean isFullPage;
}
