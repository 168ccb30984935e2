/*
 * Wraps a one-shot source and can turn it into a temp-file snapshot, so the data can be read again
 * after the stream is used up. After createSnapshot, source() reopens the file. Every method is
 * synchronized, and all except close throw IllegalStateException once closed.
 */
package app.image

import app.image.util.closeQuietly
import java.io.File
import okio.BufferedSource
import okio.FileSystem
import okio.Path
import okio.buffer
import okio.toOkioPath

internal class DiskCache(
    source: BufferedSource,
    directoryProvider: () -> File,
    override val metadata: Metadata2,
) : Cache2() {

    private var isClosed = false
    private var cachedSource: BufferedSource? = source
    private var directoryProvider: (() -> File)? = directoryProvider
    private var snapshotPath: Path? = null

    val fileSystem: FileSystem
        get() = FileSystem.SYSTEM

    private fun checkNotClosed() {
        check(!isClosed) { "closed" }
    }

    private fun newTempFile(): Path {
        val directory = directoryProvider!!.invoke()
        check(directory.isDirectory) { "cacheDirectory must be a directory." }
        return File.createTempFile("tmp", null, directory).toOkioPath()
    }

    @Synchronized
    override fun createSnapshot(): Path {
        checkNotClosed()

        // Repeated calls return the same file and do not copy again.
        snapshotPath?.let { return it }

        // Copy the remaining source into a temp file so it can be read again.
        val path = newTempFile()
        fileSystem.write(path) {
            writeAll(cachedSource!!)
        }
        // Once the data is on disk, the stream and the directory provider are dropped, and
        // source() then reads from the snapshot.
        cachedSource = null
        snapshotPath = path
        directoryProvider = null
        return path
    }

    @Synchronized
    override fun close() {
        isClosed = true
        cachedSource?.closeQuietly()
        // Closing deletes the snapshot file.
        snapshotPath?.let { fileSystem.delete(it) }
    }

    @Synchronized
    override fun snapshot(): Path? {
        checkNotClosed()
        return snapshotPath
    }

    @Synchronized
    override fun source(): BufferedSource {
        checkNotClosed()
        cachedSource?.let { return it }
        // The reopened source is cached, so later calls share one stream position.
        return fileSystem.source(snapshotPath!!).buffer().also { cachedSource = it }
    }
}
