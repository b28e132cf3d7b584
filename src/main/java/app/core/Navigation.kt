package app.core

import lt.selnenex.spark.base.MainActivity

/**
 * Resets the main navigation: pops every screen above the graph's start destination (the map).
 */
class Navigation(private val activity: MainActivity) {
    fun reset() {
        AppNavigator.navigateToStart(activity.mainNavController)
    }
}
