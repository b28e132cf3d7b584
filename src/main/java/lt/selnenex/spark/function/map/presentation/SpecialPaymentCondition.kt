/*
 * Enumerates special payment conditions, with None marking the absence of any.
 */
package lt.selnenex.spark.function.map.presentation

enum class SpecialPaymentCondition {
    None,
    TorroNo,
    TorroNoVoucher,
    TorroNoMaaS,
    TorroNoMaaSVoucher,
    MaaSLimitsExceeded,
    A1MaaSLimitsExceeded
}
