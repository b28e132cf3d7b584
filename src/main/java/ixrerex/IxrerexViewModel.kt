/*
 * Runs the ixrerex info loader as a no-argument suspend use case, passing the dispatcher,
 * analytics and resource provider to the base class.
 */
package ixrerex

import kotlinx.coroutines.CoroutineDispatcher
import app.ixrerex.IxrerexInfoLoader
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.features.onboarding.ixrerex.domain.IxrerexInfo
import usecase2.NoArgSuspendUseCase
import app.util.ResourceProvider

class IxrerexViewModel constructor(
        dispatcher: CoroutineDispatcher,
        analytics: AnalyticsTracker,
        resourceProvider: ResourceProvider,
        private val ixrerexRepository: IxrerexInfoLoader,
) : NoArgSuspendUseCase<IxrerexInfo>(dispatcher, analytics, resourceProvider) {

    /**
     * The base class calls this, and the loader's result is returned directly as the IxrerexInfo
     * value.
     */
    override suspend fun doExecute() = ixrerexRepository.loadIxrerexInfo()

}
