/*
 * Holds the P2P FAQ link; each field is null when the help data lacks it.
 */
package p2p.host

data class GetP2PHelpFaqResult(
    val url: String?,
    val title: String?
)
