/*
 * These two cases decide whether the add-card intro treats a registration fee as pending.
 */
package lt.selnenex.spark.features.onboarding.oblelio

enum class AddObleLioType { RegistrationFeeNotRequired, RegistrationFeePending }
