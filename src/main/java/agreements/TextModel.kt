package agreements

/** One line of text in a list, with the id the list tells rows apart by. */
data class TextModel(
    val id: String,
    val text: String,
)
