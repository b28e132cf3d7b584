/*
 * Orders cars by distanceMeters from the user position held in a MapState, nearest first, reading
 * that position anew on every comparison rather than capturing it once.
 */
package lt.selnenex.spark.function.map.presentation

import util.distanceMeters

class StateDistanceComparator(private val state: MapState) : java.util.Comparator<lt.selnenex.spark.shared.data.model.Car> {
    override fun compare(car1: lt.selnenex.spark.shared.data.model.Car, car2: lt.selnenex.spark.shared.data.model.Car): Int {
        return compareValues(distanceMeters(car1.location, state.getUserLatLng()),
            distanceMeters(car2.location, state.getUserLatLng()))
    }
}
