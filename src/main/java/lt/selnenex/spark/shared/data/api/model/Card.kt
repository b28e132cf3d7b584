/*
 * Parcelable card model whose computed properties turn the stored fields into purchase flags, an
 * icon resource and a display label, with origin deciding which fields the icon and label use.
 */
package lt.selnenex.spark.shared.data.api.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import lt.selnenex.spark.shared.R
import util.BooleanUtils

@Parcelize
data class Card(
    val id: String,
    val title: String?,
    val type: CardKindEnum,
    val cardHolderName: String?,
    val digits: String?,
    val cardType: CardTypeEnum?,
    val expiration: String?,
    val companyDetails: CompanyDetails?,
    val origin: CardOriginEnum,
    val issuer: String = "",
    val allowTorroNo: Boolean?,
    val allowMaas: Boolean?,
    val allowMembership: Boolean?
) : Parcelable {
    val canBuyMaas: Boolean
        get() = BooleanUtils.isTrue(allowMaas)
    /**
     * A missing allowMembership counts as allowed, so only an explicit false blocks it.
     */
    val canBuyMembership: Boolean
        get() = allowMembership ?: true
    val image: Int?
        get() = when (origin) {
            CardOriginEnum.Bank -> R.drawable.ic_baseline_account_balance_24
            CardOriginEnum.Card -> when (cardType) {
                CardTypeEnum.Visa -> R.drawable.ic_visa_icon
                CardTypeEnum.MasterCard,
                CardTypeEnum.Maestro,
                CardTypeEnum.Discover -> R.drawable.ic_baseline_payment_24
                null -> null
            }
        }
    val text: String
        get() = when (origin) {
            CardOriginEnum.Bank -> title ?: ""
            CardOriginEnum.Card -> "**** $digits"
        }
}
