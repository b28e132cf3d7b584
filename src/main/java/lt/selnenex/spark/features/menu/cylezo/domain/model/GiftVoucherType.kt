/*
 * Maps a voucher type string to an enum constant, and falls back to Regular for null or any
 * unrecognised string.
 */
package lt.selnenex.spark.features.menu.cylezo.domain.model

enum class GiftVoucherType(val value: String) {
    Regular("Regular"),
    MembershipTrial("MembershipTrial"),
    MembershipDiscount("MembershipDiscount");

    companion object {
        fun fromValue(value: String?): GiftVoucherType {
            return entries.firstOrNull { it.value == value } ?: Regular
        }
    }
}
