package phonecode

import lt.selnenex.spark.features.evvivo.domain.entity.PhoneCode

/**
 * The phone codes of all countries, kept after the first load.
 */
interface PhoneCodeRepository {

    suspend fun loadPhoneCodes(forceRefresh: Boolean = false): List<PhoneCode>
}
