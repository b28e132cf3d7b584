package phonecodedata

import lt.selnenex.spark.features.evvivo.domain.entity.PhoneCode

/**
 * The phone codes loaded last, kept in memory for the app's lifetime.
 */
class PhoneCodeLocalDataSource {

    private var phoneCodes: List<PhoneCode> = emptyList()

    fun getPhoneCodes(): List<PhoneCode> = phoneCodes

    fun savePhoneCodes(codes: List<PhoneCode>) {
        phoneCodes = codes
    }
}
