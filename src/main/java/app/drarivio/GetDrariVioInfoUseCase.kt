/*
 * Builds a DrariVioInfoResult for a car id by asking the P2P host repository for the rejection
 * info and then the profile repository for the current profile. It runs as a suspend use case, and
 * the dispatcher, analytics tracker and resource provider are handed straight to the
 * SuspendUseCase base class.
 */
package app.drarivio

import kotlinx.coroutines.CoroutineDispatcher
import app.util.ResourceProvider
import lt.selnenex.spark.base.AnalyticsTracker
import p2p.host.P2pHostRepository
import settings2.ProfileRepository
import usecase2.SuspendUseCase

class GetDrariVioInfoUseCase(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val p2pHostRepository: P2pHostRepository,
    private val profileRepository: ProfileRepository,
) : SuspendUseCase<Int, DrariVioInfoResult>(
        dispatcher,
        analytics,
        resourceProvider,
    ) {
    override suspend fun doExecute(param: Int): DrariVioInfoResult = fetchRejectionInfo(param)

    protected suspend fun fetchRejectionInfo(carId: Int): DrariVioInfoResult {
        val drariVioInfo = p2pHostRepository.getDrariVioInfo(carId)
        val profile = profileRepository.getProfileOrFetch()
        // A null profile, or one whose isHost is not true, gives false, so a missing profile
        // counts as a non-host.
        val isHost = profile?.isHost == true
        return DrariVioInfoResult(drariVioInfo, isHost)
    }
}
