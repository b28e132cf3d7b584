/*
 * Turns a change-password response into one validation result per password field, plus a count of
 * fields whose raw value differs from the VALID value.
 */
package data.mapper

import lt.selnenex.spark.shared.data.api.model.ChangePasswordResponse
import lt.selnenex.spark.shared.data.model.ChangePasswordResult
import lt.selnenex.spark.shared.domain.entities.FieldValidationResult

class ChangePasswordMapper {

    fun toChangePasswordResult(response: ChangePasswordResponse): ChangePasswordResult {
        // Both fields are counted, so the total is 0, 1 or 2; any raw value other than VALID's
        // counts, whatever fromValue makes of it.
        val errorCount = listOf(
            response.currentPassword,
            response.newPassword
        ).filter { it != FieldValidationResult.VALID.value }.count()

        return ChangePasswordResult(
            oldPasswordValidationResult = FieldValidationResult.fromValue(response.currentPassword),
            newPasswordValidationResult = FieldValidationResult.fromValue(response.newPassword),
            invalidFieldsCount = errorCount
        )
    }
}
