package com.ixrerex.core.plugins

/** A part of the SDK that is loaded by class name when it is linked. */
interface Plugin {
    fun unload() {}
}
