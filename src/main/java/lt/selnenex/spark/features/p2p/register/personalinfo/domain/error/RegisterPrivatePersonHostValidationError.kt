/*
 * Use-case error that holds a message plus optional business-number and bank-account-number values
 * for a private-person host registration.
 */
package lt.selnenex.spark.features.p2p.register.personalinfo.domain.error

import lt.selnenex.spark.shared.domain.entities.UseCaseError

data class RegisterPrivatePersonHostValidationError(
    override val errorMessage: String,
    val businessNumber: String?,
    val bankAccountNumber: String?,
) : UseCaseError(errorMessage)
