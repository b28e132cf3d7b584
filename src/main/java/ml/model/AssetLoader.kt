package ml.model

import android.content.Context
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object AssetLoader {
    /**
     * Loads an asset file into a [ByteBuffer].
     *
     * @param context Application context to read from.
     * @param fileName Name of the asset file to load.
     * @return A read-only [ByteBuffer] containing the contents of the asset.
     */
    @Suppress("BlockingMethodInNonBlockingContext")
    suspend fun loadAsset(
        context: Context,
        fileName: String
    ): ByteBuffer = readAsset(context, fileName)

    /**
     * Maps declaredLength bytes starting at startOffset; an asset opened with openFd may live
     * inside a larger file, so both values must come from the same descriptor.
     */
    fun mapFileRegion(
        inputStream: FileInputStream,
        startOffset: Long,
        declaredLength: Long
    ): ByteBuffer = mapChannelRegion(inputStream, startOffset, declaredLength)

    /**
     * Loads an asset file into a [ByteBuffer] on [Dispatchers.IO].
     *
     * @param context Application context to read from.
     * @param fileName Name of the asset file to load.
     * @return A read-only [ByteBuffer] containing the contents of the asset.
     */
    @Suppress("BlockingMethodInNonBlockingContext")
    private suspend fun readAsset(
        context: Context,
        fileName: String
    ): ByteBuffer {
        // openFd and mapping block, so they run on the IO dispatcher rather than the caller's
        // thread.
        return withContext(Dispatchers.IO) {
            val fileDescriptor = context.assets.openFd(fileName)
            // Both the descriptor and the stream are closed once mapping returns; the returned
            // buffer does not depend on them staying open.
            fileDescriptor.use {
                FileInputStream(it.fileDescriptor).use { inputStream ->
                    mapFileRegion(
                        inputStream,
                        it.startOffset,
                        it.declaredLength
                    )
                }
            }
        }
    }

    /**
     *  Returns a [ByteBuffer] that can be used to access the contents of the [FileInputStream].
     */
    private fun mapChannelRegion(
        inputStream: FileInputStream,
        startOffset: Long,
        declaredLength: Long
    ): ByteBuffer {
        // The mapping stays valid after the stream and channel are closed, so callers may close
        // them right after this returns.
        return inputStream.channel.map(
            FileChannel.MapMode.READ_ONLY,
            startOffset,
            declaredLength
        )
    }
}
