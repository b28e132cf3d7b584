package phonecodedata

import api.ApiService
import app.phonecode.PhoneCodeMapper
import lt.selnenex.spark.features.evvivo.domain.entity.PhoneCode
import settings2.AppSettingsRepository

/**
 * Phone codes from the server: the signed-in list, or the public one before logging in (sign-up).
 */
class PhoneCodeRemoteDataSource(
    private val appService: ApiService,
    private val appSettingsRepository: AppSettingsRepository,
    private val mapper: PhoneCodeMapper,
) {

    suspend fun fetchPhoneCodes(): List<PhoneCode> = mapper.toPhoneCodes(
        if (appSettingsRepository.isLoggedIn()) appService.getPhoneCodes() else appService.getPublicPhoneCodes()
    )
}
