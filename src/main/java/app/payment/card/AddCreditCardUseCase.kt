/*
 * Encrypts the entered card with the environment's public key, builds a card-token request with
 * browser details and billing data, and posts it to the API. A 201 reply reloads the profile and
 * yields ActionButton.Done, a 200 reply with a non-empty body yields BaseBinding holding that
 * body, and any other reply throws.
 */
package app.payment.card

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import api.ApiService
import app.util.EnvironmentConfig
import app.util.ResourceProvider
import app.util.nullIfEmpty
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.shared.data.api.model.BrowserInfoRequest
import lt.selnenex.spark.shared.data.api.model.CardKindEnum
import lt.selnenex.spark.shared.data.api.model.PostCardTokenAdyen
import settings2.ProfileRepository
import usecase2.SuspendUseCase

class AddCreditCardUseCase(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val appService: ApiService,
    private val envResolver: EnvironmentConfig,
    private val browserInfoGenerator: BrowserInfoGenerator,
    private val profileRepository: ProfileRepository
) : SuspendUseCase<AddCreditCardUseCaseParams, Any>(
    dispatcher,
    analytics,
    resourceProvider
) {

    /**
     * Company code, name, VAT number and the billing address in the fourth slot are sent only for
     * company cards. Personal cards send the billing address in the fifth slot only when the
     * profile has no address.
     */
    private fun buildPostCardToken(token: String, param: AddCreditCardUseCaseParams): PostCardTokenAdyen {
        val b = browserInfoGenerator.buildBrowserInfo()
        val browserInfo = BrowserInfoRequest(
            b.acceptHeader,
            b.colorDepth,
            b.javaEnabled,
            b.javaScriptEnabled,
            b.screenHeight,
            b.screenWidth,
            b.timeZoneOffset,
            b.userAgent
        )

        return PostCardTokenAdyen(
            if (param.isCompany) param.companyCode.nullIfEmpty() else null,
            if (param.isCompany) param.companyName.nullIfEmpty() else null,
            if (param.isCompany) param.companyVATNumber.nullIfEmpty() else null,
            if (param.isCompany) param.billingAddress.nullIfEmpty() else null,
            if (!param.isCompany && !param.userProfileHasAddress) param.billingAddress.nullIfEmpty() else null,
            param.companyCountry?.code?.nullIfEmpty(),
            if (param.isCompany) CardKindEnum.Work else CardKindEnum.Personal,
            token,
            true,
            browserInfo
        )
    }

    override suspend fun doExecute(input: AddCreditCardUseCaseParams): Any =
        addCard(input)

    protected open suspend fun addCard(input: AddCreditCardUseCaseParams): Any {
        // encryptCard returns null on any failure, so a malformed expiration or a bad key ends
        // here with an IllegalStateException.
        val token = AdyenCardEncryptor.encryptCard(
            envResolver.getEndpoint().adyenPubKey,
            input.cardHolderName,
            input.expiration,
            input.cvv,
            input.cardNumber
        ) ?: error("Failed to create adyen token")

        val body = buildPostCardToken(token, input)
        val response = appService.createCardTokenAdyen(body)
        val redirect = response.body()
        // Errors from the profile reload are swallowed so a stored card still reports success,
        // while CancellationException is rethrown so coroutine cancellation is not lost.
        if (response.isSuccessful && response.code() == 201) {
            try {
                profileRepository.loadProfile()
            } catch (e: CancellationException) {
                throw e
            } catch (ignored: Throwable) {
            }
            return ActionButton.Done
        } else if (response.isSuccessful && response.code() == 200 && redirect?.isNotEmpty() == true) {
            return BaseBinding(redirect)
        } else
            error("Failed to add card")
    }
}
