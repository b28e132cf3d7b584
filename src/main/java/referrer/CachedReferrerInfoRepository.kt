/*
 * Serves referrer info from a settings-backed cache for five days and refetches from the API once
 * the saved fetch timestamp is older than that or missing. fetchReferrerInfo always calls the API
 * and refreshes both the cached value and its timestamp.
 */
package referrer

import api.ApiService
import app.referral.ReferrerInfoMapper
import java.util.Date
import java.util.concurrent.TimeUnit
import referral.ReferrerInfo
import referral.repository.ReferFriendsRepository
import settings2.AppSettingsRepository

class CachedReferrerInfoRepository(
    private val appService: ApiService,
    private val referrerInfoMapper: ReferrerInfoMapper,
    private val appSettingsRepository: AppSettingsRepository,
) : ReferFriendsRepository {

    // 5 days
    private val cacheDurationMillis = TimeUnit.MILLISECONDS.convert(5, TimeUnit.DAYS)

    override suspend fun getReferrerInfo(): ReferrerInfo? {
        // For example, a fetch six days ago gives an elapsed time of at least five days, so the
        // info is fetched again.
        val lastFetchTimestamp = appSettingsRepository.getLastReferralFetchTimestamp()
        // A missing timestamp counts as expired
        val isExpired =
            lastFetchTimestamp?.let { Date().time - lastFetchTimestamp >= cacheDurationMillis } != false

        return if (isExpired) {
            fetchReferrerInfo()
        } else {
            // Even within the five days, a missing cached value triggers a fetch.
            appSettingsRepository.getReferrerInfo() ?: fetchReferrerInfo()
        }
    }

    override suspend fun fetchReferrerInfo(): ReferrerInfo? {
        // If the API call or the mapping throws, the exception reaches the caller and the cached
        // value and timestamp stay unchanged.
        val referrerInfoResponse = appService.getReferrerInfo()
        val referrerInfo = referrerInfoMapper.map(referrerInfoResponse)
        appSettingsRepository.let {
            it.setLastReferralFetchTimestamp(Date().time)
            it.setReferrerInfo(referrerInfo)
        }
        return referrerInfo
    }
}
