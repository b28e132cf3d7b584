/*
 * Each rule pairs a title string resource with a predicate on the candidate password. Callers can
 * run every entry in values() and show the title of each rule that fails.
 */
package lt.selnenex.spark.utils

import androidx.annotation.StringRes
import lt.selnenex.spark.R

enum class PasswordValidationRule(
    @StringRes val titleRes: Int,
    val validate: (String) -> Boolean,
) {
    Length(R.string.password_rule_length, { it.isLongEnough() }),
    ContainsDigit(R.string.password_rule_digit, { it.containsDigit() }),
    ContainsUpperCase(R.string.password_rule_uppercase, { it.containsUpperCase() }),
    ContainsSpecialCharacter(
        R.string.password_rule_special_character,
        { it.containsSpecialCharacter() },
    ),
}

/**
 * Counts UTF-16 chars, so "abcdefgh" passes and a 7-char string fails.
 */
private fun String.isLongEnough() = length >= 8
/**
 * Returns on the first digit found, and an empty string gives false.
 */
private fun String.containsDigit(): Boolean {
    for (index in indices) {
        if (get(index).isDigit()) {
            return true
        }
    }
    return false
}

private fun String.containsUpperCase(): Boolean {
    for (index in indices) {
        // isUpperCase is Unicode-aware, so non-Latin capitals also satisfy this rule.
        if (get(index).isUpperCase()) {
            return true
        }
    }
    return false
}

private fun String.containsSpecialCharacter(): Boolean {
    // Only the ASCII punctuation in this literal counts, so a space or any other symbol does not
    // meet the rule.
    for (character in "!\"#$%&'()*+,-./:;<=>?@[\\]^_`{|}~") {
        if (contains(character)) {
            return true
        }
    }
    return false
}
