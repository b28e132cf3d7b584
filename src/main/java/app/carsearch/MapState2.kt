/*
 * Sealed set of map content states: untyped lists of cars, stations, both together or trip
 * locations, or an empty state.
 */
package app.carsearch

sealed class MapState2 {
    data class Cars(val cars: List<Any>) : MapState2()
    data class Stations(val stations: List<Any>) : MapState2()
    data class Mixed(val cars: List<Any>, val stations: List<Any>) : MapState2()
    data class TripLocations(val tripLocations: List<Any>) : MapState2()
    object EmptyState : MapState2()
}
