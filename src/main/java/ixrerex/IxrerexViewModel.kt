package ixrerex

import dispatch.CoroutineDispatcher
import app.ixrerex.IxrerexInfoLoader
import lt.selnenex.spark.base.AnalyticsTracker
import usecase2.NoArgSuspendUseCase
import util.ResourceProvider

class IxrerexViewModel constructor(
        dispatcher: CoroutineDispatcher,
        analytics: AnalyticsTracker,
        resourceProvider: ResourceProvider,
        private val ixrerexRepository: IxrerexInfoLoader,
) : NoArgSuspendUseCase(dispatcher, analytics, resourceProvider) {

    /**
     * Delegates to the loader with no arguments; the base use case runs it on the supplied
     * dispatcher.
     */
    override suspend fun doExecute() = ixrerexRepository.loadIxrerexInfo()

}
