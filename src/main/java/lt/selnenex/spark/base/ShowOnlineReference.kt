/*
 * Wraps a MainActivity as a no-argument function that calls its hideNoInternet when invoked.
 */
package lt.selnenex.spark.base

/**
 * Function reference to [MainActivity.showOnline].
 */
private class ShowOnlineObserverReference(private val activity: MainActivity) : () -> Unit {
    override operator fun invoke() = activity.hideNoInternet()
}
