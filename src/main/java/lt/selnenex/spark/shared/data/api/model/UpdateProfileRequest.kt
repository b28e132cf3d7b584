/*
 * Carries phone number, city and address as three required non-null strings.
 */
package lt.selnenex.spark.shared.data.api.model

data class UpdateProfileRequest(val phoneNumber: String, val city: String, val address: String)
