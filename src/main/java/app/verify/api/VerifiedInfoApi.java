package app.verify.api;

import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.data.VerifiedInfoResponse;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

public interface VerifiedInfoApi {
    /**
     * The list of results arrives inside BaseResponse, wrapped in Flow.
     */
    Flow<BaseResponse<List<VerifiedInfoResponse>>> fetchVerifiedInfo(String key);
}
