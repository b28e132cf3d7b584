/*
 * Wraps a TLS socket factory built from the given trust managers and passes every cipher-suite
 * query and socket request straight to it. Whether a server's certificate is accepted therefore
 * rests wholly on those trust managers. Key managers and the random source are left to the
 * defaults of the installed providers.
 */
package com.ixrerex.core.network

import java.net.InetAddress
import java.net.Socket
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager

/** TLS sockets that trust only what the given trust managers accept. */
class TrustedSocketFactory(trustManagers: Array<TrustManager>) : SSLSocketFactory() {

    /**
     * Built once per factory and shared by every socket below; the context holds only the given
     * trust managers.
     */
    private val factory: SSLSocketFactory = SSLContext.getInstance("TLS").apply { init(null, trustManagers, null) }.socketFactory

    override fun getDefaultCipherSuites(): Array<String> = factory.defaultCipherSuites

    override fun getSupportedCipherSuites(): Array<String> = factory.supportedCipherSuites

    /**
     * Layers TLS over the already connected socket s; autoClose says whether closing the TLS
     * socket also closes s.
     */
    override fun createSocket(s: Socket, host: String, port: Int, autoClose: Boolean): Socket = factory.createSocket(s, host, port, autoClose)

    override fun createSocket(host: String, port: Int): Socket = factory.createSocket(host, port)

    override fun createSocket(host: String, port: Int, localHost: InetAddress, localPort: Int): Socket =
        factory.createSocket(host, port, localHost, localPort)

    override fun createSocket(host: InetAddress, port: Int): Socket = factory.createSocket(host, port)

    override fun createSocket(address: InetAddress, port: Int, localAddress: InetAddress, localPort: Int): Socket =
        factory.createSocket(address, port, localAddress, localPort)
}
