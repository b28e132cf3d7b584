/*
 * Wraps P2pHostRepository.getCarModels as a NoArgSuspendUseCase, so callers pass nothing; the
 * other constructor arguments go only to the base class.
 */
package p2p.host

import kotlinx.coroutines.CoroutineDispatcher
import lt.selnenex.spark.base.AnalyticsTracker
import app.util.ResourceProvider
import app.torrono.TorroNoModel
import usecase2.NoArgSuspendUseCase

/**
 * The car models that can be hosted.
 */
class GetSysaLiaUseCase(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val p2pHostRepository: P2pHostRepository
) : NoArgSuspendUseCase<List<TorroNoModel>>(dispatcher, analytics, resourceProvider) {

    /**
     * Returns the repository's list as is, with no filtering or sorting; errors are not caught
     * here.
     */
    override suspend fun doExecute(): List<TorroNoModel> = p2pHostRepository.getCarModels()
}
