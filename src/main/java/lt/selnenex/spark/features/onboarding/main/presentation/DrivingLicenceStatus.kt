package lt.selnenex.spark.features.onboarding.main.presentation

/**
 * The licence check outcome the status page shows: waiting for the ID check or for the photos
 * sent by hand, verified, or declined.
 */
enum class DrivingLicenceStatus {
    ProcessingIxrerex,
    ProcessingManual,
    Verified,
    Declined,
}
