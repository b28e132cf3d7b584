/*
 * Activates a membership voucher code through the gift-voucher repository, first turning the
 * chosen payment type into a numeric schema id. doExecute hands the data to activateVoucher. Any
 * failure becomes an error result that carries the server's error when there is one.
 */
package voucher

import vouchers.GiftVouchersRepository
import kotlinx.coroutines.CoroutineDispatcher
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.features.membership.domain.model.MembershipPaymentType
import lt.selnenex.spark.shared.data.api.exception.ServerErrorException
import lt.selnenex.spark.shared.domain.entities.UseCaseError
import usecase2.SuspendUseCase
import usecase2.UseCaseResult
import app.util.ResourceProvider

class ActivateVoucherUseCase(
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val dispatcher: CoroutineDispatcher,
    private val cyleZoRepository: GiftVouchersRepository,
) : SuspendUseCase<ActivateVoucherData, Unit>(dispatcher, analytics, resourceProvider, ) {

    override suspend fun doExecute(params: ActivateVoucherData) {
         activateVoucher(params)
    }

    /**
     * A ServerErrorException yields its API error; every other exception falls back to the
     * inherited genericError.
     */
    override fun toErrorResult(e: Exception): UseCaseResult.Error {
        return UseCaseResult.Error(
            error = if (e is ServerErrorException) UseCaseError(e.apiError.error) else genericError
        )
    }
    protected suspend fun activateVoucher(
        data: ActivateVoucherData,
    ) {
        // For example, Monthly sends 1L, while Free, the data class default, sends a null schema
        // id.
        val schemaId = when (data.paymentType) {
            MembershipPaymentType.Annual -> 0L
            MembershipPaymentType.Monthly -> 1L
            MembershipPaymentType.Weekly -> 2L
            MembershipPaymentType.Free -> null
        }
        cyleZoRepository.activateMembershipCoupon(schemaId, data.code)
    }
}
