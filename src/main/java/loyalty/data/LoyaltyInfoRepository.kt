package loyalty.data

import api.ApiService
import app.loyalty.LoyaltyInfo
import local.LocalLoyaltyInfoDataSource
import lt.selnenex.spark.shared.data.api.model.LoyaltyInfoResponse
import loyalty.mapping.LoyaltyMapper

/**
 * Loads loyalty info and prizes from the API, keeping the loyalty info in a local data source.
 */
class LoyaltyInfoRepository(
    private val appService: ApiService,
    private val loyaltyInfoMapper: LoyaltyMapper,
    private val localLoyaltyInfoDataSource: LocalLoyaltyInfoDataSource
) {

    /**
     * Each fetch overwrites the locally stored info with the fresh result.
     */
    private suspend fun fetchLoyaltyInfo(): LoyaltyInfo {
        val apiResponse: LoyaltyInfoResponse = appService.getLoyaltyInfo()
        val result: LoyaltyInfo = loyaltyInfoMapper.mapInfo(apiResponse)
        localLoyaltyInfoDataSource.write(result)
        return result
    }

    /**
     * With forceRefresh, the network is always hit; otherwise cached info is used and the API is
     * called only when nothing is stored.
     */
    suspend fun getLoyaltyInfo(forceRefresh: Boolean): LoyaltyInfo =
        if (forceRefresh) {
            fetchLoyaltyInfo()
        } else {
            localLoyaltyInfoDataSource.read() ?: fetchLoyaltyInfo()
        }

    suspend fun loadAll() =
        appService.getLoyaltyPrizes().map { loyaltyInfoMapper.mapPrize(it) }

    suspend fun purchasePrize(prizeId: String) {
        appService.purchasePrize(id = prizeId)
    }

    /**
     * Clearing the cache forces the next non-sync update to fetch from the API.
     */
    fun invalidate() {
        localLoyaltyInfoDataSource.write(value = null)
    }
}
