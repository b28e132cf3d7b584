package com.ixrerex.core

import com.ixrerex.commons.camera.CameraManagerInterface
import com.ixrerex.core.cdn.CDNConfigInterface
import com.ixrerex.core.cdn.DefaultCDNConfig
import com.ixrerex.core.network.BackendConfigInterface
import com.ixrerex.core.network.DefaultBackendConfig
import com.ixrerex.core.network.DefaultTrustManager
import com.ixrerex.core.network.DownloadService
import com.ixrerex.core.network.DownloadServiceInterface
import com.ixrerex.core.network.TrustManagerInterface
import com.ixrerex.core.plugins.DefaultPluginRegistry
import com.ixrerex.core.plugins.PluginRegistryInterface
import ixrerexcamera.CardCamera

/**
 * Hands out the implementation of an [Injected] interface: one set with
 * [setServiceImplementation], else the given default, else the SDK's own.
 */
object ServiceLocator {

    private val implementations = HashMap<Class<*>, Any>()

    @Synchronized
    fun <T : Any> setServiceImplementation(serviceClass: Class<T>, implementation: T?) {
        if (implementation == null) implementations.remove(serviceClass) else implementations[serviceClass] = implementation
    }

    /** A fresh default each call unless an implementation was set. */
    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T : Any> getServiceImplementation(serviceClass: Class<T>, default: () -> T): T =
        implementations[serviceClass] as T? ?: default()

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> getServiceImplementation(serviceClass: Class<T>): T =
        getServiceImplementation(serviceClass) {
            when (serviceClass) {
                TrustManagerInterface::class.java -> DefaultTrustManager()
                DownloadServiceInterface::class.java -> DownloadService()
                BackendConfigInterface::class.java -> DefaultBackendConfig()
                CDNConfigInterface::class.java -> DefaultCDNConfig()
                PluginRegistryInterface::class.java -> DefaultPluginRegistry()
                // The camera device: its stand-in here (stubs/ixrerexcamera), where the SDK's CameraX plugin would be.
                CameraManagerInterface::class.java -> CardCamera()
                else -> throw IllegalStateException("No implementation for ${serviceClass.name}")
            } as T
        }
}
