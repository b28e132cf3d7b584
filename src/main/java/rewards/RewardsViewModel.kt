/*
 * Holds the user's loyalty points and gift vouchers as read-only state flows and reloads both
 * whenever the login flow reports an authorised user. Construction starts a collector on the
 * external scope that asks for a cache-clearing reload on every authorised response. Manual
 * refreshes go through the same loader, and it runs at most one load at a time. invalidate resets
 * both flows to their empty defaults without touching any running load.
 */
package rewards

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.giftvoucher2.GiftVoucher
import app.loyalty.LoyaltyInfo
import loyalty.data.LoyaltyInfoRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import lt.selnenex.spark.shared.data.api.model.LoginResponse
import lt.selnenex.spark.shared.data.api.model.isAuthorised
import menu.MenuRepository
import settings2.AppSettingsRepository
import vouchers.GiftVouchersRepository

class RewardsViewModel(
    private val appSettingsRepository: AppSettingsRepository,
    private val externalScope: CoroutineScope,
    private val egoPointsRepository: LoyaltyInfoRepository,
    private val cyleZoRepository: GiftVouchersRepository
) : MenuRepository {

    /**
     * The load currently in flight, used to reject overlapping refreshes.
     */
    private var refreshJob: Job? = null

    init {
        // Collects for as long as the external scope lives, so every later authorised emission
        // also triggers a reload.
        externalScope.launch {
            appSettingsRepository.authFlow.collect(LoginCollector())
        }
    }

    private val pointsState: MutableStateFlow<LoyaltyInfo> = MutableStateFlow(LoyaltyInfo())

    override val points: StateFlow<LoyaltyInfo> = pointsState.asStateFlow()
    private val vouchersState: MutableStateFlow<List<GiftVoucher>> = MutableStateFlow(emptyList())
    override val vouchers: StateFlow<List<GiftVoucher>> = vouchersState.asStateFlow()

    override fun refresh(clearCache : Boolean) = refreshData(clearCache)

    override fun invalidate() {
        pointsState.value = LoyaltyInfo()
        vouchersState.value = emptyList()
    }

    private fun refreshData(clearCache: Boolean) {
        // A refresh requested while a load is running is dropped, including its clearCache value:
        // a refresh(false) already running makes a login-driven refresh(true) a no-op.
        if (refreshJob?.isActive == true) return
        refreshJob = externalScope.launch {
            // Waits until the user is authorised before loading.
            appSettingsRepository.authFlow.first { it.isAuthorised() }
            try {
                // Points are published before vouchers are fetched, so if the voucher call throws,
                // points show the new data while vouchers keep the old list.
                val data = egoPointsRepository.getLoyaltyInfo(clearCache)
                pointsState.value = data
                vouchersState.value = cyleZoRepository.getCyleZo(clearCache)
            } catch (e: Exception) {
                // Failures are ignored; the previous state is kept.
            }
        }
    }

    /**
     * Bridges the auth flow to refreshData; responses that are not authorised are ignored and do
     * not clear the existing state.
     */
    private inner class LoginCollector : FlowCollector<LoginResponse> {
        override suspend fun emit(value: LoginResponse) {
            onLoginResponse(value)
        }

        private suspend fun onLoginResponse(response: LoginResponse) {
            if (response.isAuthorised()) {
                refreshData(clearCache = true)
            }
        }
    }
}
