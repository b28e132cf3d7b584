/*
 * Redeems a gift voucher code against the current membership plans, then reloads profile and menu
 * data. Plans are fetched and converted to plan types, then passed with the code to
 * addGiftVoucher. The reload runs only after that call succeeds, and the voucher result is
 * returned whatever the reload does.
 */
package voucher

import app.giftvoucher2.Promotion
import logging.AppLogger
import vouchers.GiftVouchersRepository
import app.membership2.MembershipRepository
import menu.MenuRepository
import kotlinx.coroutines.CoroutineDispatcher
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.features.menu.cylezo.domain.model.PlanType
import settings2.ProfileRepository
import usecase2.SuspendUseCase
import app.util.ResourceProvider

class AddCyleZoUseCase(
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val dispatcher: CoroutineDispatcher,
    private val cyleZoRepository: GiftVouchersRepository,
    private val menuRepository: MenuRepository,
    private val profileRepository: ProfileRepository,
    private val membershipRepository: MembershipRepository,
    ) : SuspendUseCase<String, Promotion?>(dispatcher, analytics, resourceProvider) {

    override suspend fun doExecute(params: String): Promotion? {
       return addCyleZo(params)
    }

    protected suspend fun addCyleZo(code: String): Promotion? {
        // membershipRepository er injectet, den kalles direkte uten context
        val plans = membershipRepository.getPlans()
        
        // Plans for which PlanType.fromName returns null are dropped, so this list can be shorter
        // than the fetched plans.
        val planTypes = plans
            .mapNotNull { planType ->
                PlanType.fromName(planType.planId, planType.title)
            }
        // An empty list is only logged; the voucher is still submitted with it.
        if (planTypes.isEmpty()) {
            AppLogger.log("AddCyleZoUseCase: Plan Types is Empty!")
        }

        val result = cyleZoRepository.addGiftVoucher(
            code,
            planTypes
        )
        // Any exception here is swallowed; if loadProfile throws, the menu refresh is skipped.
        runCatching {
            // profileRepository er injectet, den kalles direkte uten context
            profileRepository.loadProfile()
            // menuRepository er injectet, den kalles direkte uten context
            menuRepository.refresh(true)
        }
        return result
    }
}
