/*
 * Fetches price and voucher data from the API and maps it to domain info; exceptions from the call
 * propagate to the caller.
 */
package app.ixrerex

import api.ApiService
import lt.selnenex.spark.features.onboarding.ixrerex.domain.IxrerexInfo

class IxrerexInfoLoader(
    private val ixrerexInfoMapper: IxrerexInfoMapper,
    private val appService: ApiService
) {

    suspend fun loadIxrerexInfo(): IxrerexInfo {
        return appService.getIxrerexPriceAndVoucher().let { ixrerexInfoMapper.mapToIxrerexInfo(it) }
    }
}
