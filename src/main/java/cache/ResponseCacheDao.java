package cache;

import response.ResponseCacheEntry;
import qu.w_2;
import uu.d_2;

public interface ResponseCacheDao {
    Object insertResponse(ResponseCacheEntry entry,
                          d_2<? super w_2> continuation);

    Object getResponseJson(String endPoint,
                           String extraIdentifier,
                           d_2<? super String> continuation);

    Object countResponses(d_2<? super Integer> continuation);

    Object clearResponses(d_2<? super w_2> continuation);
}
