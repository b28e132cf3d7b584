/*
 * Groups the phone number, address and phone code id validation results from a profile update with
 * a separately stored invalid-field count.
 */
package lt.selnenex.spark.shared.data.model

import lt.selnenex.spark.shared.domain.entities.FieldValidationResult

data class UpdateProfileDataResult(
    val phoneNumberValidationResult: FieldValidationResult,
    val addressValidationResult: FieldValidationResult,
    val phoneCodeIdValidationResult: FieldValidationResult,
    val invalidFieldsCount: Int,
)
