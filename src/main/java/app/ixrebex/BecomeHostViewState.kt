/*
 * Immutable screen state holding at most one pending action; withAction returns a changed copy.
 */
package app.ixrebex

data class BecomeHostViewState(
    val action: BecomeIxreBexAction? = null,
) {
    fun withAction(
        newAction: BecomeIxreBexAction?,
    ) = copy(action = newAction)
}
