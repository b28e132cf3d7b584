package app.p2p.revenue

import app.util.formatWholeNumber
import lt.selnenex.spark.features.p2p.hosting.revenue.domain.model.RevenueType

/**
 * State ของหน้าจอ Hosting Revenue
 * เก็บ:
 *  - สถานะ loading
 *  - รายได้ปัจจุบัน (Current / All Time)
 *  - สกุลเงิน
 *  - รายการ revenue แต่ละไอเท็ม
 *  - กำหนดวันจ่ายเงินครั้งถัดไป
 *  - ประเภทวิธีจ่าย (Payout method)
 *
 * Data class นี้เป็น immutable state (ห้ามแก้ตรง ๆ)
 * ให้ใช้ viewState.copy(...) ตอนจะอัปเดต
 */
data class HostingRevenueViewState(
    val loadingCurrentRevenue: Boolean = false,
    val loadingAllTimeRevenue: Boolean = false,
    val loading: Boolean = false,
    val selectedRevenueScreenType: RevenueType = RevenueType.Current,
    val action: HostingRevenueAction? = null,
    val dialog: HostingRevenueDialog? = null,
    val currentRevenue: Double = 0.0,
    val allTimeRevenue: Double = 0.0,
    val currencySymbol: String = "",
    val currentRevenueItems: List<RevenueItem> = emptyList(),
    val allTimeRevenueItems: List<RevenueItem> = emptyList(),

    /**
     * วันจ่ายเงินครั้งถัดไป
     * จะอัปเดตจาก loadPayoutInfo()
     */
    val nextPayoutDate: String? = null,

    /**
     * วิธีรับเงิน (payout method)
     */
    val payoutMethod: String? = null,
) {
    /**
     * Derived once when the copy is built, so every copy() recomputes the text. With an empty
     * currencySymbol the text still ends in a trailing space.
     */
    val currentRevenueText: String = formatWholeNumber(currentRevenue).plus(" ").plus(currencySymbol)
    val allTimeRevenueText: String = formatWholeNumber(allTimeRevenue).plus(" ").plus(currencySymbol)
    /**
     * Only the payout and current-revenue loads count as processing. The all-time load shows
     * progress through its own loadingAllTimeRevenue flag.
     */
    val processing: Boolean = (loading || loadingCurrentRevenue)
}
