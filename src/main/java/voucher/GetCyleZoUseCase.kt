/*
 * Fetches the gift vouchers from the repository and returns them in a CyleZoResult; unlike the
 * other voucher use cases it takes no input and overrides no error mapping.
 */
package voucher

import vouchers.GiftVouchersRepository
import kotlinx.coroutines.CoroutineDispatcher
import lt.selnenex.spark.base.AnalyticsTracker
import usecase2.NoArgSuspendUseCase
import app.util.ResourceProvider

class GetCyleZoUseCase(
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val dispatcher: CoroutineDispatcher,
    private val cyleZoRepository: GiftVouchersRepository,
) : NoArgSuspendUseCase<CyleZoResult>(dispatcher, analytics, resourceProvider) {
    /**
     * Always calls getCyleZo with true and wraps the list in CyleZoResult.
     */
    override suspend fun doExecute(): CyleZoResult {
        return CyleZoResult(
            vouchers = cyleZoRepository.getCyleZo(true),
        )
    }
}
