/*
 * Builds the NavDirections used to navigate away from the my-account screen. Most destinations
 * take no arguments and use ActionOnlyNavDirections, which holds only the action id. Two private
 * data classes carry arguments. The picture picker receives its config under the key "configs",
 * and the membership screen receives an optional plan title under "planTitle". The private
 * constructor stops the class from being instantiated. Callers use the companion factories, which
 * return only the NavDirections interface.
 */
package lt.selnenex.spark.features.menu.myaccount.main.presentation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import lt.selnenex.spark.R
import lt.selnenex.spark.utils.picturepicker.PicturePickerConfig

class MyAccountFragmentDirections private constructor() {

    /**
     * As a data class, two instances built from equal configs are equal.
     */
    private data class ActionMyAccountFragmentToPicturePickerDialog(val configs: PicturePickerConfig) : NavDirections {
        override val actionId = R.id.action_myAccountFragment_to_picturePickerDialog
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The type check runs every time arguments is read, not when the object is built.
                // Parcelable is tried before Serializable. If PicturePickerConfig implements
                // neither, reading the bundle throws UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(PicturePickerConfig::class.java)) {
                    result.putParcelable("configs", this.configs as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PicturePickerConfig::class.java)) {
                    result.putSerializable("configs", this.configs as Serializable)
                } else {
                    throw UnsupportedOperationException(PicturePickerConfig::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    private data class ActionMyAccountFragmentToMyMembershipFragment(val planTitle: String?) : NavDirections {
        override val actionId = R.id.action_myAccountFragment_to_myMembershipFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // A null title is still written, so the "planTitle" key is always present in the
                // bundle, possibly holding null.
                result.putString("planTitle", this.planTitle)
                return result
            }
    }

    companion object {
        /**
         * The default null lets callers navigate without supplying a plan title.
         */
        fun actionMyAccountFragmentToMyMembershipFragment(planTitle: String? = null): NavDirections {
            return ActionMyAccountFragmentToMyMembershipFragment(planTitle)
        }

        fun actionMyAccountFragmentToAccountSecurityFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_myAccountFragment_to_accountSecurityFragment)

        fun actionMyAccountFragmentToCreditCardsFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_myAccountFragment_to_creditCardsFragment)

        fun actionMyAccountFragmentToInvoicesFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_myAccountFragment_to_invoicesFragment)

        fun actionMyAccountFragmentToLegalFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_myAccountFragment_to_legalFragment)

        fun actionMyAccountFragmentToMessagesFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_myAccountFragment_to_messagesFragment)

        fun actionMyAccountFragmentToMyEnvironmentalImpactFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_myAccountFragment_to_myEnvironmentalImpactFragment)

        fun actionMyAccountFragmentToMyProfileFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_myAccountFragment_to_myProfileFragment)

        fun actionMyAccountFragmentToMyTripsFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_myAccountFragment_to_myTripsFragment)

        fun actionMyAccountFragmentToPicturePickerDialog(configs: PicturePickerConfig): NavDirections =
            ActionMyAccountFragmentToPicturePickerDialog(configs)

        fun actionMyAccountFragmentToSettingsFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_myAccountFragment_to_settingsFragment)
    }
}
