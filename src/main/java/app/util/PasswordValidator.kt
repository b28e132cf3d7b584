package app.util

import androidx.annotation.StringRes
import lt.selnenex.spark.R

/**
 * A rule a new password must meet, with the text that names it.
 */
enum class PasswordRule(@StringRes val textRes: Int, private val pattern: Regex) {
    Length(R.string.password_rule_length, Regex(".{8,}")),
    Uppercase(R.string.password_rule_uppercase, Regex(".*[A-Z].*")),
    Digit(R.string.password_rule_digit, Regex(".*[0-9].*")),
    SpecialCharacter(R.string.password_rule_special_character, Regex(".*[^A-Za-z0-9].*"));

    fun isMet(password: String): Boolean = pattern.matches(password)
}

object PasswordValidator {

    val passwordRules: List<PasswordRule> = PasswordRule.entries

    fun findFailedRules(password: String): List<PasswordRule> = passwordRules.filterNot { it.isMet(password) }
}

/**
 * A phone number without its country code: digits only, 5 to 12 of them.
 */
object PhoneNumberValidator {

    fun isValidPhoneNumber(phoneNumber: String): Boolean = phoneNumber.matches(Regex("[0-9]{5,12}"))
}
