/*
 * Holds an asset path plus a one-time consumed flag shared across threads.
 */
package com.ixrerex.core.cdn

import java.util.concurrent.atomic.AtomicBoolean

internal data class AssetResult(
    var path: String,
)
{
    val consumed: AtomicBoolean = AtomicBoolean(false)
}
