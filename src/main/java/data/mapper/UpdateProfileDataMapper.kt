/*
 * Turns a profile-update response into validation results for phone number, address and phone code
 * id, plus a count of fields not reported as VALID.
 */
package data.mapper

import lt.selnenex.spark.shared.data.api.model.UpdateProfileDataResponse
import lt.selnenex.spark.shared.data.model.UpdateProfileDataResult
import lt.selnenex.spark.shared.domain.entities.FieldValidationResult

class UpdateProfileDataMapper {

    fun toUpdateProfileDataResult(response: UpdateProfileDataResponse): UpdateProfileDataResult {
        // All three raw values are counted, so the result ranges from 0 to 3; for example, a VALID
        // address with the other two fields holding any other value gives 2.
        val errorCount = listOf(
            response.address,
            response.phoneNumber,
            response.phoneCodeId
        ).filter { it != FieldValidationResult.VALID.value }.count()

        return UpdateProfileDataResult(
            phoneNumberValidationResult = FieldValidationResult.fromValue(response.phoneNumber),
            addressValidationResult = FieldValidationResult.fromValue(response.address),
            phoneCodeIdValidationResult = FieldValidationResult.fromValue(response.phoneCodeId),
            invalidFieldsCount = errorCount
        )
    }
}
