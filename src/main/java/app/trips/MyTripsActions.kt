package app.trips

import lt.selnenex.spark.shared.data.model.PastReservation

// What the trip history asks its screen to do; NoOpMarker.instance is going back to the map.

data class MyTripsActionOpenTripDetails(val pastReservation: PastReservation) : Marker2

data class MyTripsActionOpenWebView(val url: String) : Marker2

data class MyTripsActionShowMessage(val message: String) : Marker2
