package app.identity.confirm

import api.ApiService
import domain.IdentityConfirmation
import mapper.ConfirmIdentityResponseMapper
import lt.selnenex.spark.shared.data.api.model.ConfirmIdentityRequest

class IdentityConfirmRepository(
    private val appService: ApiService,
    private val mapper: ConfirmIdentityResponseMapper,
) : IdentityConfirmation {

    /**
     * The return value is whatever the mapper produces from the raw response.
     */
    override suspend fun confirmIdentity(identityCode: String): Any? {
        val response = appService.confirmIdentity(ConfirmIdentityRequest(identityCode))
        return mapper.map(response)
    }
}
