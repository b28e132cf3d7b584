/*
 * Pairs an optional title with an optional url; either may be null.
 */
package lt.selnenex.spark.shared.data.api.model

data class P2PAgreementResponse(val title: String?, val url: String?)
