package cache;

import response.ResponseCacheEntry;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface ResponseCacheDao {
    Object insertResponse(ResponseCacheEntry entry,
                          Continuation<? super Unit> continuation);

    Object getResponseJson(String endPoint,
                           String extraIdentifier,
                           Continuation<? super String> continuation);

    Object countResponses(Continuation<? super Integer> continuation);

    Object clearResponses(Continuation<? super Unit> continuation);
}
