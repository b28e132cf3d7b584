package app.util

import io.reactivex.rxjava3.core.Completable

/**
 * Ends the session: signs out of the providers and clears the user's data.
 */
interface LogoutManager {
    fun logout(): Completable
}
