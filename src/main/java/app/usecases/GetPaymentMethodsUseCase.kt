/*
 * Turns the profile repository's profile flow into a flow of payment-method results. createFlow
 * wraps profileFlow in ProfileCardsFlow. When that flow is collected, it collects the source flow
 * through CardsMappingCollector, which maps each emitted profile to a Success holding the
 * profile's sorted cards and selected card id. The mapping itself only emits Success results, one
 * per profile emitted by the source.
 */
package app.usecases

import kotlinx.coroutines.CoroutineDispatcher
import app.util.ResourceProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.shared.data.api.model.Profile
import settings2.ProfileRepository
import usecase2.FlowUseCase
import usecase2.UseCaseResult

class GetPaymentMethodsUseCase(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val profileRepository: ProfileRepository,
) : FlowUseCase<Unit, GetPaymentMethodsUseCaseResult>(dispatcher, analytics, resourceProvider) {
    override fun createFlow(parameters: Unit) =
        cardsFlow(parameters)

    /**
     * Each collect call collects the wrapped profile flow again, with a new mapping collector
     * around the caller's collector.
     */
    class ProfileCardsFlow(private val flow: Flow<Profile?>) :
        Flow<UseCaseResult<GetPaymentMethodsUseCaseResult>> {
        override suspend fun collect(collector: FlowCollector<UseCaseResult<GetPaymentMethodsUseCaseResult>>) {
            flow.collect(CardsMappingCollector(collector))
        }

        class CardsMappingCollector(
            private val collector: FlowCollector<UseCaseResult<GetPaymentMethodsUseCaseResult>>
        ) : FlowCollector<Profile?> {
            /**
             * A null profile gives an empty card list and a null selected id instead of an error.
             */
            override suspend fun emit(value: Profile?) =
                collector.emit(
                    UseCaseResult.Success(
                        GetPaymentMethodsUseCaseResult(
                            value?.sortedCards ?: listOf(),
                            value?.cardId
                        )
                    )
                )
        }
    }

    protected fun cardsFlow(parameters: Unit) =
        ProfileCardsFlow(profileRepository.profileFlow)
}
