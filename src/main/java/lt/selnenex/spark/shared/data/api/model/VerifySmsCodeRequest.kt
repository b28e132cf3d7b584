/*
 * Wraps one SMS code as a required non-null string.
 */
package lt.selnenex.spark.shared.data.api.model

data class VerifySmsCodeRequest(val code: String)
