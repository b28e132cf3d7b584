package lt.selnenex.spark.features.environmentalimpact.presentation

/**
 * The one-shot events the view model emits and the fragment dispatches in its observer.
 */
sealed class ViewAction {
    data class ShowErrorDialog(val message: String) : ViewAction()

    data class OpenShareScreen(
        val co2KgSaved: String,
        val treesSaved: String
    ) : ViewAction()
}
