package com.ixrerex.core.cdn

import android.content.res.AssetManager
import com.ixrerex.commons.log.Log
import com.ixrerex.core.ServiceLocator
import com.ixrerex.core.network.ByteArrayDownloadTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.security.MessageDigest

/**
 * Feature files from the CDN, kept as downloaded under [directory]/<feature>/<file name>.
 * A file whose SHA-256 does not match the request's checksum is not kept.
 */
class CDNCache {

    val lock = Any()

    /** Downloads in progress, by feature name. */
    val downloads = HashMap<String, Job>()

    var assetManager: AssetManager? = null
    var cdnDownloadListener: CDNDownloadListener? = null
    lateinit var directory: File

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private fun fileFor(request: CDNDownloadRequest) = File(File(directory, request.name), request.file.substringAfterLast("/"))

    fun has(request: CDNDownloadRequest): Boolean = fileFor(request).exists()

    fun open(request: CDNDownloadRequest): InputStream =
        if (has(request)) FileInputStream(fileFor(request)) else assetManager?.open(request.file) ?: FileInputStream(fileFor(request))

    fun store(file: File, request: CDNDownloadRequest) {
        val target = fileFor(request)
        target.parentFile?.mkdirs()
        file.copyTo(target, overwrite = true)
    }

    fun remove(request: CDNDownloadRequest) {
        fileFor(request).delete()
    }

    /** Downloads the file unless cached; true when it is in the cache afterwards. */
    fun loadSync(request: CDNDownloadRequest, timeout: Int = 30000): Boolean {
        if (has(request)) return true
        val url = ServiceLocator.getServiceImplementation(CDNConfigInterface::class.java) { DefaultCDNConfig() }.url + request.file
        val bytes = ByteArrayDownloadTask(url, timeout, Dispatchers.IO).startSync() ?: return false
        if (request.checksum.isNotEmpty() && !sha256(bytes).equals(request.checksum, ignoreCase = true)) {
            Log.w(TAG, "Checksum mismatch for ${request.name}")
            return false
        }
        val target = fileFor(request)
        target.parentFile?.mkdirs()
        target.writeBytes(bytes)
        return true
    }

    /** Downloads the file in the background unless cached; the listeners hear when it is there. */
    fun load(request: CDNDownloadRequest, timeout: Int, listener: CDNDownloadListener?) {
        if (has(request)) {
            scope.launch { DownloadDoneNotifier(this@CDNCache, listener).notifyDone() }
            return
        }
        synchronized(lock) {
            if (downloads.containsKey(request.name)) return
            downloads[request.name] = scope.launch {
                // onProgressDone(false) tells the listeners the file could not be loaded.
                CompositeCDNDownloadListener(*listOfNotNull(CacheRemovalListener(this@CDNCache, request), cdnDownloadListener, listener).toTypedArray())
                    .onProgressDone(loadSync(request, timeout))
            }
        }
    }

    private companion object {
        const val TAG = "CDNCache"

        fun sha256(bytes: ByteArray): String = MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }
    }
}
