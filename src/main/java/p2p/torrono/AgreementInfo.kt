package p2p.torrono

/**
 * The host agreement: its title and the address of its text.
 */
data class AgreementInfo(
    val title: String,
    val content: String,
)
