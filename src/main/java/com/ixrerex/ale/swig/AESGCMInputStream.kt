package com.ixrerex.ale.swig

import java.io.FilterInputStream
import java.io.InputStream

/**
 * Decrypts the wrapped stream on the fly; the underlying stream is read directly through source
 * rather than through the filter.
 */
class AESGCMInputStream(input: InputStream, key: ByteArray, iv: ByteArray) :
    FilterInputStream(input) {
    private val source: InputStream = input

    private val cipher: AESGCM = AESGCM().apply {
        setKey(key)
        setIV(iv)
        setMode(0)
        init()
    }
    /**
     * Scratch buffer for ciphertext, grown to the largest requested chunk and reused across reads.
     */
    private var buffer: ByteArray = ByteArray(0)
    private var finished = false

    override fun available(): Int {
        return source.available()
    }

    override fun close() {
        source.close()
    }

    override fun read(buffer: ByteArray): Int {
        return this.read(buffer, 0, buffer.size)
    }

    override fun read(): Int {
        val one = ByteArray(1)
        var n: Int
        do {
            n = this.read(one, 0, 1)
        } while (n == 0)
        return if (n == -1) -1 else one[0].toInt() and 0xFF
    }

    /**
     * Mark and reset are not supported because cipher state cannot be rewound.
     */
    override fun markSupported(): Boolean {
        return false
    }

    /**
     * Skipped bytes are decrypted and discarded, so the cipher state keeps following the stream.
     */
    override fun skip(n: Long): Long {
        if (n <= 0) return 0
        val scratch = ByteArray(minOf(n, 4096L).toInt())
        var skipped = 0L
        while (skipped < n) {
            val r = this.read(scratch, 0, minOf(n - skipped, scratch.size.toLong()).toInt())
            if (r == -1) break
            skipped += r
        }
        return skipped
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        // if the buffer is smaller the length we need to create a bigger array for reading
        if (this.buffer.size < length) {
            this.buffer = ByteArray(length)
        }

        // read in the ciphered data from the input stream
        var bytesRead = source.read(this.buffer, 0, length)

        if (bytesRead != -1) {   // input still available
            bytesRead = cipher.update(this.buffer, bytesRead, buffer, offset)
        } else if (!finished) {  // input stream finished but there could be still remaining data
            finished = true
            // Flushed only once; later reads at end of input return -1.
            bytesRead = cipher.finish(buffer, offset)
        }
        return bytesRead
    }
}
