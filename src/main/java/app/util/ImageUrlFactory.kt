package app.util

import S3.h_2
import S3.k_2
import lt.selnenex.spark.shared.data.api.Endpoint

object ImageUrlFactory {

    /**
     * Builds a GlideUrl for [imageUrl]. When [token] is provided and [imageUrl] points at one
     * of the configured endpoints, an Authorization header with the token is added.
     * Otherwise, a plain GlideUrl is returned.
     */
    fun createGlideUrl(imageUrl: String, token: String?): h_2 {
        val effectiveToken = token?.takeIf {
            imageUrl.contains(Endpoint.Production.baseUrl) ||
                    imageUrl.contains(Endpoint.Development.baseUrl)
        }
        return if (effectiveToken != null) {
            h_2(
                imageUrl,
                k_2.a_2()
                    .b("Authorization", effectiveToken)
                    .c()
            )
        } else {
            h_2(imageUrl)
        }
    }
}
