/*
 * Lists the change payloads an extension-buttons item reports: extending state or extend
 * availability.
 */
package lt.selnenex.spark.function.map.cars

class ExtensionButtonsDisplayableItem {
    enum class ChangePayload {
        ExtendingChange,
        CanExtendChanged
    }
}
