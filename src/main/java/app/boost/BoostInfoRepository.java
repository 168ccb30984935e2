/*
 * Declares a source of boost info: a Flow of one wrapped response per request, plus a listener
 * subscription that returns its coroutine Job.
 */
package app.boost;

import com.elnetia.android.data.BaseResponse;
import com.elnetia.plugin.elmelio.data.BoostInfo;

import kotlinx.coroutines.Job;

import kotlinx.coroutines.flow.Flow;

public interface BoostInfoRepository {
    Flow<BaseResponse<BoostInfo>> getBoostInfo(boolean headLook);

    Job subscribeBoostInfo(BoostInfoListener listener);

    interface BoostInfoListener {
        void onBoostInfo(BoostInfo info);
    }
}
