/*
 * Holds rejection reasons together with an email address and subject.
 */
package torrono

data class TorroNoRejectionInfo(
    val rejectReasons: List<String>,
    val email: String,
    val subject: String
)
