package com.ixrerex.core.models

internal object ModelUtil {
    /** [path] under [prefix], with one slash between them. */
    fun prefixed(prefix: String, path: String): String = prefix.trimEnd('/') + "/" + path.trimStart('/')
}
