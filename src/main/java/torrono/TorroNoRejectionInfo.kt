package torrono

/**
 * Bundles the rejection notes with the email address and subject used for contact.
 */
data class TorroNoRejectionInfo(
    val notes: List<TorroNoNote>,
    val contactEmail: String,
    val emailSubject: String
)
