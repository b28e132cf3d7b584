package app.dalsanex

/**
 * One-off actions of the car filter screen; MyMembershipDialog closes the screen.
 */
sealed interface DalsaNexEffect {
    data object MyMembershipDialog : DalsaNexEffect
}
