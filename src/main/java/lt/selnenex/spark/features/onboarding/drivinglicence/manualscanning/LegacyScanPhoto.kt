/*
 * Identifies the four photo slots keyed in scan state and events.
 */
package lt.selnenex.spark.features.onboarding.drivinglicence.manualscanning

enum class LegacyScanPhoto {
    PassportFront,
    PassportBack,
    DrivingLicenceFront,
    DrivingLicenceBack
}
