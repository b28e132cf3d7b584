package app.ixrebex

data class BecomeHostViewState(
    val action: BaseBinding? = null,
) {
    /**
     * Returns a copy, so StateFlow sees a new value whenever the action differs.
     */
    fun withAction(
        newAction: BaseBinding?,
    ) = copy(action = newAction)
}
