package com.jallelor.sdk.import_

import okhttp3.CertificatePinner

object CertificatePinHelper {

    data class CertificatePin(val hostname: String, val certs: Set<String>)

    // Registers every certificate hash as a SHA-256 pin for the pin's hostname.
    @JvmStatic
    fun buildCertificatePinner(certificatePin: CertificatePin): CertificatePinner {
        val builder = CertificatePinner.Builder()
        /**
         * An empty certs set adds no pins, leaving the host unpinned.
         */
        for (cert in certificatePin.certs) {
            // Each cert must be a bare base64 hash, because the sha256/ prefix is added here.
            builder.add(certificatePin.hostname, "sha256/$cert")
        }
        return builder.build()
    }
}
