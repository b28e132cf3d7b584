package com.ixrerex.sdk.preload

import android.content.Context
import com.ixrerex.core.ServiceLocator
import com.ixrerex.core.cdn.CDNCache
import com.ixrerex.core.plugins.PluginRegistryInterface
import com.ixrerex.core.preload.CDNPreloader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.File
import java.lang.ref.WeakReference

/**
 * Loads the model files of every linked plugin from the CDN into the cache before a session
 * needs them; the callback hears when that is done.
 */
object IxrerexPreloader {

    fun interface IxrerexPreloadCallback {
        fun preloadFinished()
    }

    internal lateinit var cdnModelLoader: CDNPreloader
    internal val pluginRegistry: PluginRegistryInterface
        get() = ServiceLocator.getServiceImplementation(PluginRegistryInterface::class.java)
    internal var callback: WeakReference<IxrerexPreloadCallback>? = null

    /** The cache directory the SDK's CDN files go to. */
    fun cacheDirectory(context: Context): File = File(context.filesDir, "ixrerex/cdn")

    fun init(context: Context) {
        cdnModelLoader = CDNPreloader(CDNCache().apply {
            directory = cacheDirectory(context)
            assetManager = context.assets
        })
    }

    fun setCallback(callback: IxrerexPreloadCallback?) {
        this.callback = callback?.let { WeakReference(it) }
    }

    fun preload(): Job = CoroutineScope(Dispatchers.Default).launch { PreloadJob()(this) }
}
