/*
 * Closed set of tutorial commands: skip, next, finish, or jump to a page.
 */
package lt.selnenex.spark.features.tutorial.presentation

internal sealed class TutorialAction {
    object Skip : TutorialAction()
    object Next : TutorialAction()
    object Finish : TutorialAction()
    data class GoTo(val position: Int) : TutorialAction()
}
