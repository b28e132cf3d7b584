package com.ixrerex.core.plugins

import com.ixrerex.core.Injected

@Injected
interface PluginRegistryInterface {

    /**
     * Clear all instances of all cached plugins
     */
    fun clearCache()

    /**
     * Returns all linked plugins except the emulator, reporting BARCODE_NATIVE as BARCODE
     */
    fun getAvailablePlugins(): List<PluginModule> = PluginModule.values()
        .filter { it != PluginModule.EMULATOR }
        .filter { hasPlugin(it) }
        .map {
            // Native barcode is reported under the BARCODE name, and distinct() then removes the
            // duplicate when both are linked.
            if (it == PluginModule.BARCODE_NATIVE) PluginModule.BARCODE else it
        }
        .distinct()

    fun getAvailablePluginNames(): List<String> = getAvailablePlugins().map { it.name }

    fun <T : Plugin> getPlugin(pluginModule: PluginModule): T?

    fun hasDependency(pluginDependency: PluginDependency): Boolean

    fun hasPlugin(pluginModule: PluginModule): Boolean

    /**
     * One digit per module, then one per dependency, in enum declaration order; '1' means linked.
     * Adding or reordering enum entries shifts every later digit.
     */
    fun getLinkedModulesCode(): String {
        var code = ""

        //iterate through all modules and append code
        PluginModule.values().forEach {
            code += if (hasPlugin(it)) "1" else "0"
        }

        //iterate through all dependencies and append code
        PluginDependency.values().forEach {
            code += if (hasDependency(it)) "1" else "0"
        }

        return code
    }
}
