/*
 * Sealed set of map actions: two carry a car id, nullable only for the deeplink one, and the
 * others are singletons.
 */
package app.carsearch

sealed class MapAction {
    data class SetDeeplinkCar(val carId: String?) : MapAction()
    object ClearSelectionAction : MapAction()
    object ResetAction : MapAction()
    object CloseAction : MapAction()
    object Extend : MapAction()
    object Lock : MapAction()
    object Unlock : MapAction()
    data class ShowCar(val carId: String) : MapAction()
}
