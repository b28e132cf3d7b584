/*
 * Names the pages or states the registration tutorial can display.
 */
package lt.selnenex.spark.features.onboarding.tutorial

enum class RegistrationTutorialPage {
    DrivingExperience,
    RegistrationFee,
    Loading
}
