package app.verify.api;

import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.data.VerifiedInfoResponse;

import java.util.List;

import sv.i_2;

public interface VerifiedInfoApi {
    /**
     * The list of results arrives inside BaseResponse, wrapped in i_2.
     */
    i_2<BaseResponse<List<VerifiedInfoResponse>>> fetchVerifiedInfo(String key);
}
