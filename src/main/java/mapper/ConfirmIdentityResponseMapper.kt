/*
 * Turns an identity confirmation response into a ConfirmationResult that keeps only expiresIn.
 */
package mapper

import app.identity.IdentityConfirmationModel
import lt.selnenex.spark.shared.data.api.model.ConfirmIdentityResponse

class ConfirmIdentityResponseMapper {

    fun map(response: ConfirmIdentityResponse) = IdentityConfirmationModel.ConfirmationResult(
        expiresIn = response.expiresIn,
    )
}
