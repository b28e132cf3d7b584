/*
 * Loads plugin classes by name through ReflectionUtil and keeps one instance per PluginModule in
 * an EnumMap guarded by one lock. getPlugin returns the cached instance or creates and caches a
 * new one, and clearCache unloads every cached plugin before emptying the map.
 */
package com.ixrerex.core.plugins

import com.ixrerex.core.util.ReflectionUtil
import java.util.EnumMap

class DefaultPluginRegistry : PluginRegistryInterface {

    private val lock = Any()

    private val pluginCache = EnumMap<PluginModule, Plugin>(PluginModule::class.java)

    override fun clearCache() {
        synchronized(lock) {
            pluginCache.entries.forEach {
                it.value.unload()
            }
            pluginCache.clear()
        }
    }

    override fun <T : Plugin> getPlugin(pluginModule: PluginModule): T? {
        // don't instantiate a class when its dependencies are missing
        if (!pluginModule.dependencies.isEmpty() && !pluginModule.dependencies.all { hasDependency(it) }) {
            return null
        }

        synchronized(lock) {
            val cached = pluginCache[pluginModule]
            if (cached != null) {
                return cached as T
            }

            val clazz = ReflectionUtil.getClass(pluginModule.className) ?: return null

            // A failed instantiation gives null and is not cached, so a later call tries again.
            val instance = try {
                clazz.newInstance() as T
            } catch (e: Exception) {
                null
            }

            if (instance != null) {
                pluginCache[pluginModule] = instance
            }
            return instance
        }
    }

    override fun hasDependency(pluginDependency: PluginDependency): Boolean {
        synchronized(lock) {
            return ReflectionUtil.hasClass(pluginDependency.className)
        }
    }

    override fun hasPlugin(pluginModule: PluginModule): Boolean {
        synchronized(lock) {
            // hasDependency takes the same lock again, which synchronized allows for the thread
            // already holding it.
            return ReflectionUtil.hasClass(pluginModule.className) && pluginModule.dependencies.all { hasDependency(it) }
        }
    }
}
