package app.util

import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import lt.selnenex.spark.shared.data.api.Endpoint

object ImageUrlFactory {

    /**
     * Builds a GlideUrl for [imageUrl]. When [token] is provided and [imageUrl] points at one
     * of the configured endpoints, an Authorization header with the token is added.
     * Otherwise, a plain GlideUrl is returned.
     */
    fun createGlideUrl(imageUrl: String, token: String?): GlideUrl {
        val effectiveToken = token?.takeIf {
            imageUrl.startsWith(Endpoint.Production.baseUrl) ||
                    imageUrl.startsWith(Endpoint.Development.baseUrl)
        }
        return if (effectiveToken != null) {
            GlideUrl(
                imageUrl,
                LazyHeaders.Builder()
                    .addHeader("Authorization", effectiveToken)
                    .build()
            )
        } else {
            GlideUrl(imageUrl)
        }
    }
}
