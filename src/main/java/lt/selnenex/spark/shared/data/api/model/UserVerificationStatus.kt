/*
 * Names ten verification states with no fields or methods; declaration order fixes each ordinal.
 */
package lt.selnenex.spark.shared.data.api.model

enum class UserVerificationStatus {
    ShowPriceAndVoucher,
    ShowLegacyUpload,
    ShowIxrerex,
    Processing,
    Denied,
    Verified,
    ResubmitRegitra,
    ResubmitIxrerexWithNoSelfie,
    ForceMfa,
    ShowIxrerexNoFee,
}
