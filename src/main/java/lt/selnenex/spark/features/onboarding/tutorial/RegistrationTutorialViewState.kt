/*
 * Holds an immutable snapshot of the tutorial screen that the view model replaces through copy.
 * Its defaults describe the Loading page with empty texts, used until loading finishes.
 */
package lt.selnenex.spark.features.onboarding.tutorial

data class RegistrationTutorialViewState(
    val isLoading: Boolean = false,
    val currentPage: RegistrationTutorialPage = RegistrationTutorialPage.Loading,
    val drivingExperiencePluralText: String = "",
    val drivingExperienceTitle: String = "",
    val drivingExperienceDescription: String = "",
    val drivingExperienceDescriptionBoldText: String = "",
    val requiredDrivingExperience: Int? = null,
    val registrationFeeAmount: String = "",
    val voucherState: VoucherState = VoucherState.Default(""),
    val errorDialogMessage: String? = null,
    val singlePage: Boolean = false,
) {
    /**
     * This is computed when each instance is built, so every copy recalculates it. It is false
     * only on DrivingExperience and true on Loading and RegistrationFee.
     */
    val registrationFeeVisible: Boolean = currentPage != RegistrationTutorialPage.DrivingExperience

    /**
     * Being sealed, a when over these two cases needs no else branch.
     */
    sealed interface VoucherState {
        data class Default(
            val voucher: String
        ): VoucherState

        data class Promo(
            val visaVoucher: String,
            val otherVoucher: String,
        ): VoucherState
    }
}
