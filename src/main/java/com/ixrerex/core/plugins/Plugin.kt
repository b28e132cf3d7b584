package com.ixrerex.core.plugins

/** A part of the SDK that is loaded by class name when it is linked. */
interface Plugin {
    /** The plugin's own version. */
    val version: String
        get() = ""

    fun unload() {}
}
