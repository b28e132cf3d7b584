/*
 * A two-valued mode flag, List or Manage, with no behavior attached.
 */
package lt.selnenex.spark.features.p2p.hosting.mycars.presentation

enum class DisplayMode { List, Manage }
