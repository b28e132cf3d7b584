/*
 * Lists the change payloads an extension item reports: a change to the selection or to the
 * extension itself.
 */
package lt.selnenex.spark.function.map.cars

class ExtensionDisplayableItem {
    enum class ChangePayload {
        SelectedChanged,
        ExtensionChanged
    }
}
