/*
 * Loads phone codes from the local store first. It calls the remote source only when a refresh is
 * forced or the store is empty. Each remote fetch is saved locally before it is returned, so later
 * calls can be answered from the store.
 */
package phonecode

import phonecodedata.PhoneCodeLocalDataSource
import phonecodedata.PhoneCodeRemoteDataSource
import lt.selnenex.spark.features.evvivo.domain.entity.PhoneCode

class PhoneCodeRepositoryImpl(private val phoneCodeLocalDataSource: PhoneCodeLocalDataSource, private val phoneCodeRemoteDataSource: PhoneCodeRemoteDataSource) : PhoneCodeRepository {
    override suspend fun loadPhoneCodes(forceRefresh: Boolean): List<PhoneCode> {
        return if (forceRefresh) {
            fetchRemoteCodes()
        } else {
            val databaseCodes = phoneCodeLocalDataSource.getPhoneCodes()
            // An empty store is treated as missing, so it triggers a remote fetch.
            if (databaseCodes.isNotEmpty()) {
                databaseCodes
            } else {
                fetchRemoteCodes()
            }
        }
    }

    // Loads the codes from the API and caches them locally
    private suspend fun fetchRemoteCodes(): List<PhoneCode> {
        val codesFromApi = phoneCodeRemoteDataSource.fetchPhoneCodes()
        // Saving before returning lets a later non-forced load be served from the store.
        phoneCodeLocalDataSource.savePhoneCodes(codesFromApi)
        return codesFromApi
    }

}
