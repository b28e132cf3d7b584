/*
 * Treats a null response, or one whose token is undecodable or unregistered, as not authorised.
 */
package lt.selnenex.spark.shared.data.api.model

fun LoginResponse?.isAuthorised(): Boolean {
  return this?.isRegistered() ?: false
}
