/*
 * Sends the identity code to the API as a confirm request and maps the response into a
 * confirmation result.
 */
package app.identity.confirm

import api.ApiService
import app.identity.IdentityConfirmationModel
import identityconfirmation.IdentityRepository
import mapper.ConfirmIdentityResponseMapper
import lt.selnenex.spark.shared.data.api.model.ConfirmIdentityRequest

class IdentityConfirmRepository(
    private val appService: ApiService,
    private val mapper: ConfirmIdentityResponseMapper,
) : IdentityRepository {

    override suspend fun confirmIdentity(identityCode: String): IdentityConfirmationModel.ConfirmationResult {
        // The API call is not wrapped, so any exception it throws reaches the caller.
        val response = appService.confirmIdentity(ConfirmIdentityRequest(identityCode))
        return mapper.map(response)
    }
}
