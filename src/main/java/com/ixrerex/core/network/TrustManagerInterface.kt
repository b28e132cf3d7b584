package com.ixrerex.core.network

import com.ixrerex.core.Injected
import javax.net.ssl.X509TrustManager

/** Decides whether a server may be talked to; told the host name first. */
@Injected
interface TrustManagerInterface : X509TrustManager {
    fun setHostname(hostname: String)
}
