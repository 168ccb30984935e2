package app.boost;

import com.elnetia.android.data.BaseResponse;
import com.elnetia.plugin.elmelio.data.BoostInfo;

import pv.z1_2;

import sv.i_2;

public interface BoostInfoRepository {
    i_2<BaseResponse<BoostInfo>> getBoostInfo(boolean headLook);

    z1_2 subscribeBoostInfo(BoostInfoListener listener);

    /**
     * Callback passed to subscribeBoostInfo; it receives each BoostInfo that the subscription
     * delivers.
     */
    interface BoostInfoListener {
        void onBoostInfo(BoostInfo info);
    }
}
