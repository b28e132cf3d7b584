package lt.selnenex.spark.features.menu.myaccount.main.presentation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import lt.selnenex.spark.utils.picturepicker.PicturePickerConfig

/**
 * The constructor is private, so directions are only created through the companion factories.
 */
class MyAccountFragmentDirections private constructor() {

    /**
     * The config travels under the key "configs", and the dialog must read that same key.
     */
    private data class ActionMyAccountFragmentToPicturePickerDialog(val configs: PicturePickerConfig) : NavDirections {
        override val actionId = 2131362012
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // This check runs on every read of arguments, not at compile time. If
                // PicturePickerConfig implements neither interface, navigating throws. Parcelable
                // is tried first, so a type implementing both is stored as Parcelable.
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
        override val actionId = 2131362009
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // A null title is still stored, so the destination finds the key with a null
                // value.
                result.putString("planTitle", this.planTitle)
                return result
            }
    }

    companion object {
        /**
         * The title defaults to null, so callers can open membership without one.
         */
        fun actionMyAccountFragmentToMyMembershipFragment(planTitle: String? = null): NavDirections {
            return ActionMyAccountFragmentToMyMembershipFragment(planTitle)
        }

        /**
         * These destinations take no arguments; only the action id is passed.
         */
        fun actionMyAccountFragmentToAccountSecurityFragment(): NavDirections = ActionOnlyNavDirections(2131362003)

        fun actionMyAccountFragmentToCreditCardsFragment(): NavDirections = ActionOnlyNavDirections(2131362004)

        fun actionMyAccountFragmentToInvoicesFragment(): NavDirections = ActionOnlyNavDirections(2131362005)

        fun actionMyAccountFragmentToLegalFragment(): NavDirections = ActionOnlyNavDirections(2131362006)

        fun actionMyAccountFragmentToMessagesFragment(): NavDirections = ActionOnlyNavDirections(2131362007)

        fun actionMyAccountFragmentToMyEnvironmentalImpactFragment(): NavDirections = ActionOnlyNavDirections(2131362008)

        fun actionMyAccountFragmentToMyProfileFragment(): NavDirections = ActionOnlyNavDirections(2131362010)

        fun actionMyAccountFragmentToMyTripsFragment(): NavDirections = ActionOnlyNavDirections(2131362011)

        fun actionMyAccountFragmentToPicturePickerDialog(configs: PicturePickerConfig): NavDirections =
            ActionMyAccountFragmentToPicturePickerDialog(configs)

        fun actionMyAccountFragmentToSettingsFragment(): NavDirections = ActionOnlyNavDirections(2131362013)
    }
}
