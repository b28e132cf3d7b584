/*
 * Orders cars by distanceMeters from each car's location to a fixed LatLng, nearest first, so cars
 * 50 m and 20 m away sort with the 20 m car first.
 */
package lt.selnenex.spark.function.map.presentation

import util.distanceMeters

class LatLngDistanceComparator(private val latLng: com.google.android.gms.maps.model.LatLng) : java.util.Comparator<lt.selnenex.spark.shared.data.model.Car> {
    override fun compare(car1: lt.selnenex.spark.shared.data.model.Car, car2: lt.selnenex.spark.shared.data.model.Car): Int {
        return compareValues(distanceMeters(car1.location, latLng),
            distanceMeters(car2.location, latLng))
    }
}
