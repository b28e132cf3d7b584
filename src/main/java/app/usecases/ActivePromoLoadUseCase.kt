package app.usecases

import kotlinx.coroutines.CoroutineDispatcher
import app.util.ResourceProvider
import lt.selnenex.spark.base.AnalyticsTracker
import settings2.PromotionProvider
import usecase2.NoArgSuspendUseCase

/**
 * Returns the active promotion, reusing one already held when available; null means there is none.
 */
class ActivePromoLoadUseCase(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val activePromoRepository: PromotionProvider
) : NoArgSuspendUseCase<Promotion?>(dispatcher, analytics, resourceProvider) {

    override suspend fun doExecute(): Promotion? =
        activePromoRepository.getOrFetchPromotion()
}
