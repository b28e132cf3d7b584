/*
 * Bridges the Compose owner-selection screen to fragment navigation. content() hands
 * SelectCarOwnerScreen three callbacks, and each one goes through a private helper that calls a
 * navigation extension on the fragment. Both forward paths pack the chosen carId into the
 * destination's argument class and its bundle, so the receiving form can read it back with
 * fromBundle.
 */
package lt.selnenex.spark.features.p2p.register.owner

import androidx.compose.runtime.Composable
import lt.selnenex.spark.R
import lt.selnenex.spark.features.p2p.register.companyinfo.presentation.CompanyInfoFormFragmentArgs
import lt.selnenex.spark.features.p2p.register.personalinfo.PersonalInfoFormFragmentArgs
import app.util.tryNavigateFragment
import app.util.tryNavigateUp
import register.owner.ui.SelectCarOwnerScreen

internal class SelectCarOwnerContent(
    private val fragment: SelectCarOwnerFragment,
) {
    /**
     * The bundle is built from PersonalInfoFormFragmentArgs so its key matches the one the form
     * reads. For carId 7, the bundle holds carId=7.
     */
    private fun navigateToPersonalInfoForm(fragment: SelectCarOwnerFragment, carId: Int) {
        fragment.tryNavigateFragment(
            R.id.personalInfoFormFragment,
            PersonalInfoFormFragmentArgs(carId).toBundle()
        )
    }

    private fun navigateToCompanyInfoForm(fragment: SelectCarOwnerFragment, carId: Int) {
        fragment.tryNavigateFragment(
            R.id.companyInfoFormFragment,
            CompanyInfoFormFragmentArgs(carId).toBundle()
        )
    }

    private fun navigateBack(fragment: SelectCarOwnerFragment) {
        fragment.tryNavigateUp()
    }

    @Composable
    fun content() {
        SelectCarOwnerScreen(
            navigateToPersonalInfoForm = { carId -> navigateToPersonalInfoForm(fragment, carId) },
            navigateToCompanyInfoForm = { carId -> navigateToCompanyInfoForm(fragment, carId) },
            navigateBack = { navigateBack(fragment) }
        )
    }
}
