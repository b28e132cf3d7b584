/*
 * Bundles the old-password and new-password validation results together with invalidFieldsCount.
 */
package lt.selnenex.spark.shared.data.model

import lt.selnenex.spark.shared.domain.entities.FieldValidationResult

data class ChangePasswordResult(
    val oldPasswordValidationResult: FieldValidationResult,
    val newPasswordValidationResult: FieldValidationResult,
    val invalidFieldsCount: Int
)
