/*
 * Builds NavDirections for each action leaving the form fragment. The private constructor makes
 * the companion functions the only entry point. Defaults apply when callers omit arguments:
 * selectedModelId is -1, resumedRegistration is false, the title is empty and the url is null.
 */
package lt.selnenex.spark.features.p2p.cardetails.detailsform

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import lt.selnenex.spark.R
import lt.selnenex.spark.utils.picturepicker.PicturePickerConfig

class CarDetailsFormFragmentDirections private constructor() {
    companion object {
        fun actionCarDetailsFormFragmentToModelSelectionFragment(selectedModelId:
                Int = -1): NavDirections =
            ActionCarDetailsFormFragmentToModelSelectionFragment(selectedModelId)

        fun actionCarDetailsFormFragmentToIxvaRixFragment(carId: Int, resumedRegistration: Boolean = false): NavDirections =
            ActionCarDetailsFormFragmentToIxvaRixFragment(carId, resumedRegistration)

        fun actionCarDetailsFormFragmentToWebViewDialogFragment(title: String = "", url: String? = null): NavDirections =
            WebViewDialogAction(title, url)

        /**
         * This action carries no arguments, so ActionOnlyNavDirections with only the id is enough.
         */
        fun actionCarDetailsFormFragmentToMainFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_carDetailsFormFragment_to_mainFragment)

        fun actionCarDetailsFormFragmentToPicturePickerDialog(configs: PicturePickerConfig): NavDirections =
            PicturePickerDialogAction(configs)
    }
}
