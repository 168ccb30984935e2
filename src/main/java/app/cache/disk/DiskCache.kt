/*
 * Adapts a DiskLruCache to the Cache interface, bounded by maxSize under directory, storing each
 * entry as two files: index 0 for metadata and index 1 for data. Caller keys are hashed before
 * reaching the LRU cache, and the Snapshot and Editor wrappers expose those two files as Paths, so
 * a snapshot can open an edit and an editor can hand back a snapshot.
 */
package app.cache.disk

import okio.ByteString
import okio.FileSystem
import okio.Path
import kotlinx.coroutines.CoroutineDispatcher

internal class DiskCache(
    val maxSize: Long,
    val directory: Path,
    override val fileSystem: FileSystem,
    dispatcher: CoroutineDispatcher,
) : Cache {

    private val diskLruCache: DiskLruCache = DiskLruCache(
        fileSystem,
        directory,
        dispatcher,
        maxSize,
        1,
        2,
    )

    override fun edit(key: String): Cache.Editor? {
        return diskLruCache.edit(key.cacheKey())?.let { EditorImpl(it) }
    }

    override fun get(key: String): Cache.Snapshot? {
        return diskLruCache[key.cacheKey()]?.let { SnapshotImpl(it) }
    }

    /**
     * Hashes the key to a 32-character MD5 hex string, so any caller key becomes a fixed-length,
     * filename-friendly name, and equal keys always reach the same entry.
     */
    private fun String.cacheKey(): String {
        return ByteString.Companion.encodeUtf8(this).md5().hex()
    }

    private class SnapshotImpl(
        private val snapshot: DiskLruCache.Snapshot,
    ) : Cache.Snapshot {
        override fun edit(): Cache.Editor? = snapshot.edit()?.let { EditorImpl(it) }

        override fun close() = snapshot.close()

        override val metadata: Path get() = snapshot.source(0)

        override val data: Path get() = snapshot.source(1)
    }

    private class EditorImpl(
        private val editor: DiskLruCache.Editor,
    ) : Cache.Editor {
        override fun abort() = editor.abort()

        override fun snapshot(): Cache.Snapshot? = editor.snapshot()?.let(::SnapshotImpl)

        override val metadata: Path get() = editor.source(0)

        override val data: Path get() = editor.source(1)
    }

    companion object
}
