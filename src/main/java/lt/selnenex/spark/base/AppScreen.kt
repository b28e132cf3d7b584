package lt.selnenex.spark.base

/**
 * Screens whose opening is reported to marketing, with the name sent for each.
 */
enum class AppScreen(val screenName: String) {
    Help("help"),
    Ego("ego"),
}
