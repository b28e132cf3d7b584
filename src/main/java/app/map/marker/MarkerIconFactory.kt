package app.map.marker

/**
 * Makes the [MarkerIcon]s of the map; the map fragment is given one when it is injected.
 */
class MarkerIconFactory
