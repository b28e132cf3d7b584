package lt.selnenex.spark.features.onboarding.main.presentation

/**
 * Which licence intro the wizard shows: before the registration fee is paid, after it, or to send
 * an expired licence again.
 */
enum class DrivingLicenceIntroType {
    RegistrationFeePending,
    RegistrationFeePaid,
    Expired,
}
