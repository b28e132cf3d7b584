package suggestions

/**
 * One address that the Places autocomplete suggests: its place id and the full address text that
 * the list shows.
 */
data class AddressSuggestion(
    val placeId: String,
    val description: String,
) {
    val id: String get() = placeId

    val displayText: String get() = description
}
