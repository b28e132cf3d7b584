/*
 * Holds a host's contact, tax, bank and agreement data. Only the agreement fields are nullable.
 */
package host

data class HostDetails(
    val name: String,
    val address: String,
    val businessNumber: String,
    val vatNumber: String,
    val email: String,
    val phoneNumber: String,
    val privatePerson: Boolean,
    val accountNumber: String,
    val agreementUrl: String?,
    val agreementTitle: String?
)
