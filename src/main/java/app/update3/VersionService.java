/*
 * Declares one call that yields version data results as a Kotlin coroutine Flow.
 */
package app.update3;

import com.dorrimex.android.common.util.Result;
import com.elnetia.android.data.VersionData;

import kotlinx.coroutines.flow.Flow;

public interface VersionService {
    Flow<Result<VersionData>> fetchVersion();
}
