/*
 * Holds the FAQ link's URL and title, each of which may be null independently.
 */
package p2p.host

data class GetP2PFaqResult(
    val url: String?,
    val title: String?
) {
    override fun toString(): String {
        return "GetP2PFaqResult(url=$url, title=$title)"
    }
}
