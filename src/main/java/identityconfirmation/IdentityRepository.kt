package identityconfirmation

import app.identity.IdentityConfirmationModel

/**
 * Asks the server to send the SMS code of a two-step login.
 */
interface IdentityRepository {

    suspend fun confirmIdentity(identityCode: String): IdentityConfirmationModel.ConfirmationResult
}
