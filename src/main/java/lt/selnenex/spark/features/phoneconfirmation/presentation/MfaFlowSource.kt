package lt.selnenex.spark.features.phoneconfirmation.presentation

/**
 * Where a phone confirmation (SMS code) was started from; passed between screens as a navigation
 * argument.
 */
enum class MfaFlowSource {
    Registration,
    ProfileUpdate,
    Security,
}
