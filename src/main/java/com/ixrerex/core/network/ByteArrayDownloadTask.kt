/*
 * Reads a download's whole body into memory as a byte array and reports whole-percent progress to
 * the listener on the callback dispatcher after each chunk. The base DownloadTask supplies the
 * stream and the expected length. The output buffer and the input stream are both closed
 * afterwards, even when reading throws.
 */
package com.ixrerex.core.network

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import com.ixrerex.commons.log.Log

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream

class ByteArrayDownloadTask constructor(url: String, timeout: Int = 0, callbackDispatcher: CoroutineDispatcher = Dispatchers.Main) : DownloadTask<ByteArray>(url, timeout = timeout, callbackDispatcher = callbackDispatcher) {



    @Throws(IOException::class)
    override suspend fun processInputStream(inputStream: InputStream?, length: Int): ByteArray? {
        // The body is copied in 1024-byte chunks, so a large download switches to the callback
        // dispatcher once for every chunk.
        val buffer = ByteArray(1024)
        val stream = ByteArrayOutputStream()
        var read: Int
        var totalRead = 0

        return try {

            do {
                read = inputStream!!.read(buffer)
                // A read of -1 means end of stream and ends the loop normally, returning all the
                // bytes read so far.
                if (read <= 0) {
                    break
                }
                stream.write(buffer, 0, read)
                totalRead += read
                // Report progress as a whole percentage on the callback dispatcher
                withContext(callbackDispatcher) {
                    // Integer percentage, e.g. 512 of 2048 bytes gives 25; an unknown or zero
                    // length reports nothing.
                    if (length > 0) {
                        progressListener?.onProgressUpdate((totalRead.toLong() * 100 / length).toFloat())
                    }
                }

            } while (true)
            stream.toByteArray()

        } finally {
            // Close failures are only logged, so they never replace the returned bytes or an
            // exception thrown while reading.
            try {
                stream.close()
            } catch (e: IOException) {
                Log.e(TAG, "", e)
            }
            try {
                inputStream?.close()
            } catch (e: IOException) {
                Log.e(TAG, "", e)
            }
        }

    }


    companion object {
        const val TAG: String = "ByteArrayDownloadTask"
    }
}
