/*
 * Holds the hosting revenue screen state in one MutableStateFlow and exposes it read-only as
 * uiState. Creating the view model starts two separate coroutines, one for payout info and one for
 * current revenue, while all-time revenue is fetched only when that type is selected. Each revenue
 * load sets its own loading flag, waits 300 ms, and calls the revenue use case with a RevenueType.
 * On success it maps each car to a RevenueItem; on failure it puts an ErrorMessage dialog into the
 * state. The UI clears dialog and action through clearError and clearAction after handling them.
 */
package app.p2p.revenue

import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.DateFormats
import app.util.formatWholeNumber
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import lt.selnenex.spark.features.p2p.hosting.revenue.domain.model.RevenueType
import p2p.hosting.usecase2.HostingStatusUseCase
import p2p.hosting.usecase2.RevenueTypeUseCase
import usecase2.UseCaseResult
import java.util.Date

/**
 * getHostRevenueUseCase serves both revenue types, and getHostPayoutInfoUseCase serves the payout
 * details.
 */
class HostingRevenueViewModel(
    private val getHostRevenueUseCase: RevenueTypeUseCase,
    private val getHostPayoutInfoUseCase: HostingStatusUseCase,
) : ViewModel() {

    private val viewState = MutableStateFlow(HostingRevenueViewState())

    val uiState = viewState.asStateFlow()

    /**
     * These flags are set to true only after a successful load, so a failed load can be retried by
     * selecting the same type again.
     */
    private var currentRevenueLoaded = false
    private var allTimeRevenueLoaded = false

    init {
        // ✅ Load ข้อมูลการจ่ายรายได้ (Next payout date, payout method)
        loadPayoutInfo()
        // ✅ Load ข้อมูลรายได้ปัจจุบัน (Current revenue)
        loadCurrentRevenue()
    }

    /**
     * ✅ โหลดข้อมูล "รายได้ทั้งหมด" (All-time revenue)
     * → เรียกครั้งเดียว เมื่อผู้ใช้สลับไปที่ tab "All-Time"
     */
    private fun loadAllTimeRevenue() {
        // Returns early when data has already arrived or a request is in flight. The in-flight
        // check depends on loadingAllTimeRevenue being set at the start of the coroutine, before
        // the delay.
        if (allTimeRevenueLoaded || (uiState.value.allTimeRevenueItems.isNotEmpty()) || uiState.value.loadingAllTimeRevenue) return
        // Launch coroutine ใน viewModelScope
        viewModelScope.launch {
            viewState.update {
                it.copy(loadingAllTimeRevenue = true) // รอ
            }
            // Waits 300 ms before the request, so the loading flag stays on for at least that
            // long.
            delay(300)

            when (val result =
                getHostRevenueUseCase.execute(RevenueType.AllTime)) {
                is UseCaseResult.Success -> {
                    val revenue = result.data
                    allTimeRevenueLoaded = true // mark ว่าโหลดแล้ว (ไม่โหลดซ้ำ)
                    viewState.update {
                        // Each car becomes a RevenueItem whose colour comes from its list
                        // position: the first car gets colorAt(0) and the second gets colorAt(1).
                        // The amount is the formatted number, a space, then the currency.
                        // currencySymbol is shared with the current tab, so whichever load
                        // succeeds later decides the symbol that both totals show.
                        it.copy(
                            loadingAllTimeRevenue = false, // ปิด loading
                            allTimeRevenue = revenue.totalAmount, // เก็บ all-time revenue
                            currencySymbol = revenue.currency, // เก็บ currency
                            // map carsRevenue → RevenueItem
                            allTimeRevenueItems = revenue.carsRevenue.mapIndexed { index, it ->
                                RevenueItem(
                                    color = Color(RandomPaletteColors.INSTANCE.colorAt(index).toULong()), // สีจาก palette ตาม index
                                    carModel = it.model,
                                    plateNumber = it.plateNumber,
                                    revenue = formatWholeNumber(it.amount)
                                        .plus(" ")
                                        .plus(revenue.currency),
                                    revenueFraction = it.revenueFraction
                                )
                            }
                        )
                    }
                }
                is UseCaseResult.Error -> {
                    // error → เก็บ loading-> false → แจ้ง dialog
                    viewState.update {
                        // The error text goes into dialog and stays there until clearError sets it
                        // back to null.
                        it.copy(
                            loadingAllTimeRevenue = false,
                            dialog = ErrorMessage(result.error.errorMessage)
                        )
                    }
                }
            }
        }
    }

    /**
     * ✅ โหลดข้อมูล "รายได้ปัจจุบัน" (Current revenue)
     */
    private fun loadCurrentRevenue() {
        // Uses the same guard as loadAllTimeRevenue. init calls it first, and
        // selectRevenueType(Current) calls it again, which returns early after a success.
        if (currentRevenueLoaded || (uiState.value.currentRevenueItems.isNotEmpty()) || uiState.value.loadingCurrentRevenue) return
        viewModelScope.launch {
            viewState.update {
                it.copy(loadingCurrentRevenue = true)
            }
            delay(300)

            when (val result =
                getHostRevenueUseCase.execute(RevenueType.Current)) {
                is UseCaseResult.Success -> {
                    val revenue = result.data
                    currentRevenueLoaded = true // mark สำเร็จ
                    viewState.update {
                        it.copy(
                            loadingCurrentRevenue = false,
                            currentRevenue = revenue.totalAmount,
                            currencySymbol = revenue.currency,
                            currentRevenueItems = revenue.carsRevenue.mapIndexed { index, it ->
                                RevenueItem(
                                    color = Color(RandomPaletteColors.INSTANCE.colorAt(index).toULong()), // ✅ สีจาก palette
                                    carModel = it.model,
                                    plateNumber = it.plateNumber,
                                    revenue = formatWholeNumber(it.amount)
                                        .plus(" ")
                                        .plus(revenue.currency),
                                    revenueFraction = it.revenueFraction
                                )
                            }
                        )
                    }
                }
                is UseCaseResult.Error -> {
                    viewState.update {
                        it.copy(
                            loadingCurrentRevenue = false,
                            dialog = ErrorMessage(result.error.errorMessage)
                        )
                    }
                }
            }
        }
    }

    private fun loadPayoutInfo() {
        viewModelScope.launch {
            viewState.update {
                // The loading flag covers only the payout request, and processing in the state
                // combines it with loadingCurrentRevenue, so processing stays true until both have
                // finished.
                it.copy(loading = true)
            }
            when (val result = getHostPayoutInfoUseCase.execute()) {
                is UseCaseResult.Success -> {
                    val payoutInfo = result.data
                    viewState.update {
                        // For example, a value of 86,400 becomes 86,400,000 ms before
                        // DateFormats.nextPayout turns it into text. payoutMethod takes the bank
                        // account number as it is.
                        it.copy(
                            loading = false,
                            // เวลาเป็นวินาที → แปลงเป็น milliseconds
                            nextPayoutDate = DateFormats.nextPayout.format(
                                Date(
                                    payoutInfo.nextPayoutDate * 1000
                                )
                            ),
                            payoutMethod = payoutInfo.bankAccountNumber
                        )
                    }
                }
                is UseCaseResult.Error -> {
                    // A failed payout request shows no dialog, so nextPayoutDate and payoutMethod
                    // stay null.
                    viewState.update {
                        it.copy(
                            loading = false
                        )
                    }
                }
            }
        }
    }

    /**
     * ✅ Reset dialog (ปิด Dialog Error / Close popup ฯลฯ)
     */
    fun clearError() = viewState.update {
        it.copy(dialog = null)
    }

    /**
     * ✅ ตั้ง action ให้ UI แสดงข้อมูล payout
     *    UI (Composable) จะ listen action นี้ แล้วโชว์
     */
    fun showPayoutDialog() = viewState.update {
        // Assigns the HostingRevenueActions object itself. Calling this again while action is
        // still set produces an equal state, which StateFlow does not emit again.
        it.copy(action = HostingRevenueActions)
    }

    /**
     * ✅ สลับประเภทรายได้ (Current / All-Time)
     * นอกจาก update selectedRevenueScreenType, ยัง trigger โหลดข้อมูลถ้าจำเป็น
     */
    fun selectRevenueType(revenueType: RevenueType) {
        // The selected type is stored first, so the tab switches even when the load below returns
        // early.
        viewState.update {
            it.copy(selectedRevenueScreenType = revenueType)
        }
        // โหลดข้อมูลของประเภทที่เลือก ถ้ายังไม่เคยโหลด
        when (revenueType) {
            RevenueType.Current -> loadCurrentRevenue()
            RevenueType.AllTime -> loadAllTimeRevenue()
        }
    }

    /**
     * ✅ reset action กลับเป็น null
     * เพื่อป้องกัน UI show dialog ซ้ำ ๆ เมื่อ recompose
     */
    fun clearAction() = viewState.update {
        // Together with clearError, this is the only way action and dialog return to null.
        it.copy(action = null)
    }

}
