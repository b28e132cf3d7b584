package com.ixrerex.core.cdn

import com.ixrerex.core.Injected

/** Where the CDN with the SDK's model files is. */
@Injected
interface CDNConfigInterface {
    val url: String
}
