/*
 * Lists two revenue scopes, Current and AllTime, and carries no other data.
 */
package lt.selnenex.spark.features.p2p.hosting.revenue.domain.model

enum class RevenueType {
    Current,
    AllTime
}
