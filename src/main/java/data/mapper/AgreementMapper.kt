/*
 * Maps each agreement response to an Agreement in order, turning a null title or url into an empty
 * string.
 */
package data.mapper

import lt.selnenex.spark.shared.data.api.model.AgreementsResponse
import lt.selnenex.spark.shared.data.model.Agreement

class AgreementMapper {

    fun mapAgreements(response: List<AgreementsResponse>): List<Agreement> {
        return response.map { Agreement(title = it.title ?: "", url = it.url ?: "") }
    }
}
