/*
 * Converts API phone code responses into domain PhoneCode entities, preserving order and count.
 */
package app.phonecode

import lt.selnenex.spark.features.evvivo.domain.entity.PhoneCode
import lt.selnenex.spark.shared.data.api.model.PhoneCodeResponse

class PhoneCodeMapper {
    /**
     * Renames fields: code becomes phoneCode, name countryName.
     */
    fun toPhoneCodes(list: List<PhoneCodeResponse>): List<PhoneCode> = list.map {
        PhoneCode(
            id = it.id,
            phoneCode = it.code,
            countryCode = it.countryCode,
            countryName = it.name
        )
    }
}
