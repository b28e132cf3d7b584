/*
 * Converts voucher API responses into domain objects and keeps no state between calls.
 * mapGiftVoucher copies the voucher fields and derives two expiry flags. mapCouponGiftVoucher
 * first resolves the response type. A regular promo is returned at once. Any other type needs
 * membership info and a matching entry in the supplied plan types, and then becomes a trial or
 * discount promo, or null.
 */
package app.giftvoucher

import app.giftvoucher2.GiftVoucher
import app.giftvoucher2.Promotion
import app.giftvoucher2.Timeline
import java.util.Date
import logging.AppLogger
import lt.selnenex.spark.features.menu.cylezo.domain.model.GiftVoucherType
import lt.selnenex.spark.features.menu.cylezo.domain.model.PlanType
import lt.selnenex.spark.shared.data.api.model.AddGiftVoucherResponse
import lt.selnenex.spark.shared.data.api.model.GiftVoucherResponse

class GiftVoucherMapper {
    fun mapGiftVoucher(response: GiftVoucherResponse): GiftVoucher {
        // expirationDate is read as seconds and multiplied by 1000 for Date. isExpired is also
        // true when the remaining value is zero or less, so remainingValue 0 with a future date
        // gives isExpired true and isExpiredByDate false.
        return GiftVoucher(
            value = response.value,
            remainingValue = response.remainingValue,
            expirationDate = response.expirationDate,
            currencySymbol = response.currencySymbol,
            country = response.country.orEmpty(),
            isExpired = response.remainingValue <= 0 || Date(response.expirationDate * 1000).before(Date()),
            isExpiredByDate = Date(response.expirationDate * 1000).before(Date())
        )
    }

    fun mapCouponGiftVoucher(
        response: AddGiftVoucherResponse,
        code: String,
        types: List<PlanType>
    ): Promotion? {
        val type = GiftVoucherType.fromValue(response.type)
        // A regular promo needs neither membership info nor plan types, and a null message becomes
        // an empty string.
        if (type == GiftVoucherType.Regular) {
            return Promotion.RegularPromo(response.message.orEmpty())
        }

        // Without membership info, a non-regular voucher cannot be mapped, so the result is null.
        val couponMembershipInfo = response.couponMembershipInfo ?: return null
        // Takes the first plan type whose id equals the coupon's membershipPlanId.
        val planType = types.find {
            it.id == couponMembershipInfo.membershipPlanId
        }
        // An unmatched plan id is logged with the voucher type name and yields null instead of a
        // promo.
        if (planType == null) {
            AppLogger.logger.log("CyleZoMapper: ${type.name} planType is null! membershipPlanId = ${couponMembershipInfo.membershipPlanId}")
            return null
        }
        return when (type) {
            GiftVoucherType.MembershipTrial -> {
                Promotion.MembershipPromo.MembershipTrial(
                    code = code,
                    promoHeading = couponMembershipInfo.promoHeading,
                    planType = planType,
                    duration = couponMembershipInfo.duration,
                    autoRenews = couponMembershipInfo.autoRenews,
                    timeline = couponMembershipInfo.timeline.map {
                        // Each timeline entry's title becomes the text, and its description is
                        // kept.
                        Timeline(text = it.title, description = it.description)
                    }
                )
            }

            GiftVoucherType.MembershipDiscount -> {
                Promotion.MembershipPromo.MembershipDiscount(
                    code = code,
                    promoHeading = couponMembershipInfo.promoHeading,
                    planType = planType,
                    duration = couponMembershipInfo.duration,
                    autoRenews = couponMembershipInfo.autoRenews,
                    discountedAmount = couponMembershipInfo.discountedAmount
                )
            }

            else -> {
                // Types other than trial or discount give no promo, even when the plan type was
                // found.
                null
            }
        }
    }
}
