/*
 * Fetches version data for a language and platform as a Kotlin coroutine Flow of wrapped
 * responses.
 */
package app.update2;

import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.data.VersionData;

import kotlinx.coroutines.flow.Flow;

public interface VersionApi {
    Flow<BaseResponse<VersionData>> fetchVersion(String language, String platform);
}
