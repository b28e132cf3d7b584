package app.util

import lt.selnenex.spark.utils.PasswordValidationRule

/**
 * A rule a new password must meet: the app's PasswordValidationRule, which the password
 * validation view shows.
 */
typealias PasswordRule = PasswordValidationRule

object PasswordValidator {

    val passwordRules: List<PasswordRule> = PasswordValidationRule.entries

    fun findFailedRules(password: String): List<PasswordRule> = passwordRules.filterNot { it.validate(password) }
}

/**
 * A phone number without its country code: digits only, 5 to 12 of them.
 */
object PhoneNumberValidator {

    fun isValidPhoneNumber(phoneNumber: String): Boolean = phoneNumber.matches(Regex("[0-9]{5,12}"))
}
