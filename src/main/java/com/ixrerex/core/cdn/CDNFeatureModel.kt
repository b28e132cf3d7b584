/*
 * Keeps named encrypted features read from a JSON array and sends each check, load, store and
 * removal through one shared CDNCache. The directory, asset manager and listener properties only
 * forward to that cache. setup reads the cache directory, so that directory should be assigned
 * before setup runs. Most entry points lock on this model, but the get operator does not.
 */
package com.ixrerex.core.cdn

import android.content.res.AssetManager
import com.ixrerex.commons.PersistWith
import com.ixrerex.core.model.StaticModel
import com.ixrerex.core.util.forEach
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.io.Serializable

@PersistWith("CDNFeatureModel")
internal class CDNFeatureModel : Serializable, StaticModel {

    companion object {

        /**
         * Adding a feature whose name is already present replaces the earlier entry, because the
         * map is keyed by name.
         */
        private fun registerFeature(model: CDNFeatureModel, feature: JSONObject) {
            val name: String = feature.getString("name")
            model.entries[name] =
                CDNEncryptedEntry(name, feature.getString("file"), feature.getString("key"), feature.getString("iv"), model.cache)
        }
    }

    private val cache = CDNCache()
    val entries: LinkedHashMap<String, CDNEncryptedEntry> = LinkedHashMap()

    @Synchronized
    fun has(name: String): Boolean {
        // An unknown name returns false without asking the cache.
        return this.entries[name]?.run { cache.has(this) } ?: false
    }

    operator fun get(name: String): CDNEncryptedEntry? {
        return this.entries[name]
    }

    @Synchronized
    fun load(name: String, timeout: Int = 30000, cdnDownloadListener: CDNDownloadListener? = null) {
        this.entries[name]?.run { cache.load(this, timeout, cdnDownloadListener) }
    }

    @Synchronized
    fun setup(featureArray: JSONArray) {
        featureArray.forEach<JSONObject> { registerFeature(this, it) }

        // Delete everything in the directory that does not belong to a known feature
        val names: List<String> = this.entries.keys.toList()
        // Top-level names in the directory are compared with feature names. If list() returns
        // null, nothing is deleted.
        this.directory.list()?.filterNot { names.contains(it) }?.forEach {
            File(this.directory, it).deleteRecursively()
        }

        // Move plain model files found on disk into the cache and remove their folder
        this.entries.values.toList().forEach {
            // For example, name "face" with file "x/y/net.bin" gives "face/model/net.bin", and the
            // folder "face/model" is deleted after the file is stored.
            val relativePath = it.name + "/model/" + it.file.substringAfterLast("/")
            if (File(this.directory, relativePath).exists()) {
                cache.store(File(this.directory, relativePath), it)
                File(
                    this.directory,
                    relativePath.substringBeforeLast("/")
                ).deleteRecursively()
            }
        }

        // Each entry the cache does not report as present is passed to cache.remove.
        this.entries.values.toList().filter { cache.has(it).not() }.forEach {
            cache.remove(it)
        }
    }

    @Synchronized
    fun clean(name: String) {
        this.entries[name]?.run { cache.remove(this) }
    }

    var assetManager: AssetManager?
        get() = cache.assetManager
        set(value) {
            cache.assetManager = value
        }

    var cdnDownloadListener: CDNDownloadListener?
        get() = cache.cdnDownloadListener
        set(value) {
            cache.cdnDownloadListener = value
        }

    var directory: File
        get() = cache.directory
        set(value) {
            cache.directory = value
        }
}
