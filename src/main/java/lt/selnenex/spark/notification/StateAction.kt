/*
 * Names the four actions a notification tap can pass to MainActivity.
 */
package lt.selnenex.spark.notification

enum class StateAction {
    Default,
    Extend,
    Unlock,
    Lock
}
