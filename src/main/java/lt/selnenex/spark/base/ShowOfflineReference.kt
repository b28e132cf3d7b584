/*
 * Wraps a MainActivity as a no-argument function that calls its showNoInternet when invoked.
 */
package lt.selnenex.spark.base

/**
 * Function reference to [MainActivity.showOffline].
 */
private class ShowOfflineObserverReference(private val activity: MainActivity) : () -> Unit {
    override operator fun invoke() = activity.showNoInternet()
}
