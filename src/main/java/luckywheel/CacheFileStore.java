/*
 * Resolves a cache File for a key and lists cached entries as string pairs.
 */
package luckywheel;

import android.content.Context;

import java.io.File;
import java.util.List;

import kotlin.Pair;

public interface CacheFileStore {
    File getCacheFile(Context context, String key);
    List<Pair<String, String>> listCacheFiles(Context context);
}
