package com.ixrerex.core.cdn

import com.ixrerex.ale.swig.AESGCMInputStream
import android.content.Context
import java.io.InputStream
import java.nio.ByteBuffer
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import java.util.Base64

/**
 * A feature file kept encrypted (AES-GCM) in the cache; [key] and [iv] (Base64) decrypt it.
 */
class CDNEncryptedEntry(
    override val name: String,
    override val file: String,
    val key: String,
    val iv: String,
    private val cache: CDNCache,
) : CDNDownloadRequest {

    override val checksum: String = ""

    /** The file is in the cache already (put there by the preload). */
    val isPreloadedFile: Boolean
        get() = cache.has(this)

    /** The file ships in the app's assets. */
    val isAssetFile: Boolean
        get() = cache.assetManager?.let { assets ->
            assets.list(file.substringBeforeLast("/", ""))?.contains(file.substringAfterLast("/"))
        } == true

    /** The decrypted content. */
    fun open(): InputStream = AESGCMInputStream(cache.open(this), Base64.getDecoder().decode(key), Base64.getDecoder().decode(iv))

    /** The decrypted content in a direct buffer, as native code reads it; throws after [timeoutInMs]. */
    fun load(context: Context, timeoutInMs: Int): ByteBuffer {
        val reading = FutureTask { open().use { it.readBytes() } }
        Thread(reading, "CDN $name").start()
        val bytes = reading.get(timeoutInMs.toLong(), TimeUnit.MILLISECONDS)
        return ByteBuffer.allocateDirect(bytes.size).apply { put(bytes); flip() }
    }

    override fun toString(): String = name
}
