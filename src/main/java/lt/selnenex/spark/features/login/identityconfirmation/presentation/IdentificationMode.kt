/*
 * Lists the two identification channels, SMS and email.
 */
package lt.selnenex.spark.features.login.identityconfirmation.presentation

enum class IdentificationMode { SMS, EMAIL, }
