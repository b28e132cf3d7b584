package app.solrato

/**
 * One-off actions of the downgrade screen; the fragment turns them into navigation.
 */
interface MembershipAction {
    data object Downgrade : MembershipAction

    data object Back : MembershipAction
}
