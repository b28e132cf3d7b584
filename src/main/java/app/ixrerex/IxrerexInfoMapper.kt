/*
 * Converts the price and voucher response into domain info, replacing each missing field with zero
 * or an empty currency symbol.
 */
package app.ixrerex

import lt.selnenex.spark.features.onboarding.ixrerex.domain.IxrerexInfo
import lt.selnenex.spark.shared.data.api.model.IxrerexPriceAndVoucherResponse

class IxrerexInfoMapper {

    /**
     * Example: a response with only registrationFee 5.0 maps to experience 0, fee 5.0, voucher 0.0
     * and an empty symbol.
     */
    fun mapToIxrerexInfo(response: IxrerexPriceAndVoucherResponse): IxrerexInfo {
        return IxrerexInfo(
            drivingExperience = response.experience ?: 0,
            registrationFee = response.registrationFee ?: 0.0,
            voucherAmount = response.voucher ?: 0.0,
            currencySymbol = response.currencySymbol.orEmpty()
        )
    }
}
