/*
 * Carries the raw card form input to AddCreditCardUseCase: the card fields get encrypted, and the
 * company fields are sent only when isCompany is true.
 */
package app.payment.card

import lt.selnenex.spark.features.selectcountries.domain.entity.Country

data class AddCreditCardUseCaseParams(
    val cardHolderName: String,
    val expiration: String,
    val cvv: String,
    val cardNumber: String,
    val billingAddress: String,
    val isCompany: Boolean,
    val companyCode: String,
    val companyName: String,
    val companyVATNumber: String,
    val companyCountry: Country?,
    val userProfileHasAddress: Boolean
)
