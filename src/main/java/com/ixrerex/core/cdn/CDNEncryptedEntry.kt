package com.ixrerex.core.cdn

import com.ixrerex.ale.swig.AESGCMInputStream
import java.io.InputStream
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

    override fun toString(): String = name
}
