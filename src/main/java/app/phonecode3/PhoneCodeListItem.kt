/*
 * Holds one country's dial code row, with its flag drawable and its selection and divider flags.
 */
package app.phonecode3

data class PhoneCodeListItem(
    val countryName: String,
    val phoneCode: String,
    val countryCode: String,
    val phoneCodeId: Long,
    val flagRes: Int,
    val selected: Boolean,
    val showDivider: Boolean
)
