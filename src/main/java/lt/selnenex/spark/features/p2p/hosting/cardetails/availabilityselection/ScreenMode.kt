package lt.selnenex.spark.features.p2p.hosting.cardetails.availabilityselection

/** Information shows the current availability end; Calendar picks a new one. */
enum class ScreenMode {
    Information,
    Calendar
}
