/*
 * Wraps one non-null token string, with data-class value equality and copy.
 */
package lt.selnenex.spark.shared.data.api.model

data class  IxrerexSdkTokenResponse(
    val sdkToken: String
)
