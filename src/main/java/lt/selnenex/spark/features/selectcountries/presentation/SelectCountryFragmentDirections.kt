/*
 * Offers a factory for directions from the country screen to the sign-up form, wrapping optional
 * sign-up data that is null by default. The private constructor leaves the companion as the only
 * entry point.
 */
package lt.selnenex.spark.features.selectcountries.presentation

import androidx.navigation.NavDirections
import lt.selnenex.spark.shared.data.model.SignupArgsData

class SelectCountryFragmentDirections private constructor() {
    companion object {
        fun actionSelectCountryFragmentToSignUpFormFragment(signupArgsData: SignupArgsData? = null): NavDirections {
            return ActionSelectCountryFragmentToSignUpFormFragment(signupArgsData)
        }
    }
}
