package lt.selnenex.spark.shared.data.model

/**
 * A document the user agrees to when signing up: its title and where to read it.
 */
data class Agreement(
    val title: String,
    val url: String,
)
