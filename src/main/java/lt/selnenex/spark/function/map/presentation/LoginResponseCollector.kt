/*
 * Relays authentication changes to the map store, then updates either the fragment's logged-in
 * flag or the main view model, depending on whether a response is present.
 */
package lt.selnenex.spark.function.map.presentation

import kotlinx.coroutines.flow.FlowCollector
import lt.selnenex.spark.shared.data.api.model.LoginResponse

class LoginResponseCollector(private val fragment: MapFragment) : FlowCollector<LoginResponse?> {
    override suspend fun emit(value: LoginResponse?) = handleLoginResponse(value)

    // A null response means the user is logged out
    suspend fun handleLoginResponse(response: LoginResponse?) {
        with(fragment) {
            // The store sees every change first, for login and logout alike, before the fragment
            // or the view model reacts.
            mapStore().dispatch(MapState.MapEvent.ChangedAuthState(response))
            if (response != null) {
                setLoggedIn(true)
            } else {
                mainViewModel().onLoggedOut()
            }
        }
    }
}
