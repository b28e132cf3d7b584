/*
 * Request body with one optional disableAt value, which is null when omitted.
 */
package lt.selnenex.spark.shared.data.api.model

data class DisableTorroNoRequest(
    val disableAt: Long? = null,
)
