package app.update3;

import com.dorrimex.android.common.util.Result;
import com.elnetia.android.data.VersionData;

import sv.i_2;

/**
 * Fetches the current version data, wrapped in a Result.
 */
public interface VersionService {
    i_2<Result<VersionData>> fetchVersion();
}
