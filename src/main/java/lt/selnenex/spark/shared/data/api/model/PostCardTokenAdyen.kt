/*
 * Request body for posting an encrypted card, with optional company details, browser info, and
 * executeThreeD defaulting to false.
 */
package lt.selnenex.spark.shared.data.api.model

class PostCardTokenAdyen(
    val companyCode: String?,
    val companyName: String?,
    val companyVATcode: String?,
    val companyAddress: String?,
    val address: String?,
    val companyCountry: String?,
    val type: CardKindEnum,
    val encryptedCard: String,
    val executeThreeD: Boolean = false,
    val browserInfo: BrowserInfoRequest,
)
