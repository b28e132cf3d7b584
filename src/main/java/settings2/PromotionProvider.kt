/*
 * Caches the last ActivePromotion from the API. getOrFetchPromotion calls the API only when
 * nothing is cached, and getPromotion reads the cache without fetching.
 */
package settings2

import api.ApiService
import lt.selnenex.spark.shared.data.api.model.ActivePromotion

class PromotionProvider(
    private val appService: ApiService
) {
    private var promotion: ActivePromotion? = null

    suspend fun fetchPromotion(): ActivePromotion {
        // If the call throws, the assignment below is skipped and the earlier cached value
        // remains.
        val response = appService.activePromotion()
        promotion = response
        return response
    }

    suspend fun getOrFetchPromotion(): ActivePromotion = promotion ?: fetchPromotion()

    fun getPromotion(): ActivePromotion? = promotion
}
