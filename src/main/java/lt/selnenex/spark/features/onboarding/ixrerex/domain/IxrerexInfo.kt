/*
 * Holds driving experience, registration fee, voucher amount and currency symbol as a Parcelable
 * value.
 */
package lt.selnenex.spark.features.onboarding.ixrerex.domain

import android.os.Parcelable

@kotlinx.parcelize.Parcelize
data class IxrerexInfo(
    val drivingExperience: Int,
    val registrationFee: Double,
    val voucherAmount: Double,
    val currencySymbol: String
): Parcelable
