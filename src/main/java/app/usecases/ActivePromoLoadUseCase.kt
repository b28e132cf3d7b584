/*
 * Returns the active promotion, or null, from the promotion provider as a no-argument suspend use
 * case.
 */
package app.usecases

import kotlinx.coroutines.CoroutineDispatcher
import app.util.ResourceProvider
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.shared.data.api.model.ActivePromotion
import settings2.PromotionProvider
import usecase2.NoArgSuspendUseCase

class ActivePromoLoadUseCase(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val activePromoRepository: PromotionProvider
) : NoArgSuspendUseCase<ActivePromotion?>(dispatcher, analytics, resourceProvider) {

    /**
     * Unlike the check use case, this calls getOrFetchPromotion and passes its nullable result
     * through, so null is a normal outcome rather than an error.
     */
    override suspend fun doExecute(): ActivePromotion? =
        activePromoRepository.getOrFetchPromotion()
}
