/*
 * Pairs each card brand with a string value and a drawable icon; every brand except Visa shows the
 * MasterCard icon.
 */
package lt.selnenex.spark.shared.data.model

import androidx.annotation.DrawableRes

import lt.selnenex.spark.shared.R

enum class CardType(val value: String, @DrawableRes val iconRes: Int) {
    Visa("Visa", R.drawable.ic_payment_card_visa),
    MasterCard("MasterCard", R.drawable.ic_payment_card_master_card),
    Maestro("Maestro", R.drawable.ic_payment_card_master_card),
    Discover("Discover", R.drawable.ic_payment_card_master_card),
    Unknown("Unknown", R.drawable.ic_payment_card_master_card);

    companion object {
        // Matches on the enum constant name, not on value
        fun fromValue(value: String?): CardType {
            // The comparison is case-sensitive, so "visa" or null yields Unknown; name and value
            // are identical for every constant here.
            return CardType.values().find { it.name == value } ?: CardType.Unknown
        }
    }
}
