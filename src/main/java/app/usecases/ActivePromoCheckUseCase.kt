/*
 * Triggers a promotion fetch through the promotion provider as a no-argument suspend use case that
 * returns nothing.
 */
package app.usecases

import kotlinx.coroutines.CoroutineDispatcher
import app.util.ResourceProvider
import lt.selnenex.spark.base.AnalyticsTracker
import settings2.PromotionProvider
import usecase2.NoArgSuspendUseCase

class ActivePromoCheckUseCase(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val activePromoRepository: PromotionProvider
) : NoArgSuspendUseCase<Unit>(dispatcher, analytics, resourceProvider) {
    /**
     * The block body makes the result Unit whatever fetchPromotion returns, so callers learn only
     * that it completed.
     */
    override suspend fun doExecute() {
        activePromoRepository.fetchPromotion()
    }

}
