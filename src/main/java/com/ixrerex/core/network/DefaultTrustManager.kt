/*
 * Trust manager for the api calls. Chain validation goes to a lazily built platform manager; when
 * the property is set, its key store holds the PEM certificates plus the system issuers.
 * checkServerTrusted also matches the leaf certificate's names against the host, so setHostname
 * must come before the handshake.
 */
package com.ixrerex.core.network

import java.io.File
import java.security.KeyStore
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * Trusts the platform's certificate authorities, plus the certificates in the PEM file the
 * setting ixrerex.trustedCertificates names, and checks that the server certificate is made
 * out to the host name it was told.
 */
class DefaultTrustManager : TrustManagerInterface {

    private var hostname: String = ""

    private val delegate: X509TrustManager by lazy {
        val keyStore = System.getProperty("ixrerex.trustedCertificates")?.let { path ->
            KeyStore.getInstance(KeyStore.getDefaultType()).apply {
                // load(null, null) initialises an empty store; entries can only be added after it.
                load(null, null)
                File(path).inputStream().use { input ->
                    CertificateFactory.getInstance("X.509").generateCertificates(input).forEachIndexed { i, cert ->
                        setCertificateEntry("extra$i", cert)
                    }
                }
                // A custom store replaces the default anchors, so the system issuers are copied in
                // too; otherwise only the PEM certificates would be trusted.
                val system = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(null as KeyStore?) }
                system.trustManagers.filterIsInstance<X509TrustManager>().flatMap { it.acceptedIssuers.toList() }
                    .forEachIndexed { i, cert -> setCertificateEntry("system$i", cert) }
            }
        }
        // With the property unset keyStore is null, and init(null) gives the platform's default
        // trust.
        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(keyStore) }
            .trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    override fun setHostname(hostname: String) {
        this.hostname = hostname
    }

    override fun checkClientTrusted(chain: Array<out X509Certificate>, authType: String) {
        delegate.checkClientTrusted(chain, authType)
    }

    override fun checkServerTrusted(chain: Array<out X509Certificate>, authType: String) {
        delegate.checkServerTrusted(chain, authType)
        // Each alternative name is a pair of type and value; only string values are kept, so with
        // none nothing matches.
        val names = chain.first().subjectAlternativeNames.orEmpty().mapNotNull { it.getOrNull(1) as? String }
        // A wildcard is compared with the host after its first dot. For example, *.host.test
        // matches a.host.test but neither host.test nor a.b.host.test.
        val matches = names.any { name ->
            name.equals(hostname, ignoreCase = true) ||
                (name.startsWith("*.") && hostname.substringAfter('.').equals(name.substring(2), ignoreCase = true))
        }
        if (!matches) throw CertificateException("Certificate is not valid for $hostname")
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> = delegate.acceptedIssuers
}
