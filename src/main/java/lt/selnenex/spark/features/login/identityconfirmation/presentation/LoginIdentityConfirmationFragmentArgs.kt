/*
 * Holds the three required string arguments of the identity confirmation screen and converts them
 * to and from a Bundle or a SavedStateHandle under the keys token, maskedPhoneNumber and
 * maskedEmail. toBundle writes all three. fromBundle and fromSavedStateHandle read them back and
 * throw IllegalArgumentException when a key is absent or holds null, so a built instance never has
 * a null field. Empty strings pass these checks, and the view model rejects them separately.
 */
package lt.selnenex.spark.features.login.identityconfirmation.presentation

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

import kotlin.jvm.JvmStatic

data class LoginIdentityConfirmationFragmentArgs(
    val token: String,
    val maskedPhoneNumber: String,
    val maskedEmail: String
) : NavArgs {
    /**
     * These keys must match the ones read by fromBundle and fromSavedStateHandle; renaming one on
     * either side breaks the round trip.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("token", this.token)
        result.putString("maskedPhoneNumber", this.maskedPhoneNumber)
        result.putString("maskedEmail", this.maskedEmail)
        return result
    }

    companion object {
        /**
         * The arguments are checked in the order token, maskedPhoneNumber, maskedEmail, so when
         * several are faulty only the first one is reported.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): LoginIdentityConfirmationFragmentArgs {
            // Assigns this class's loader before any value is read, so that values unparcelled
            // from the bundle resolve against the app's classes.
            bundle.classLoader = LoginIdentityConfirmationFragmentArgs::class.java.classLoader
            val tmpToken : String?
            if (bundle.containsKey("token")) {
                tmpToken = bundle.getString("token")
                // A key that is present but holds null is a separate error from a missing key, and
                // it gets its own message.
                if (tmpToken == null) {
                    throw IllegalArgumentException("Argument \"token\" is marked as non-null but was passed a null value.")
                }
            } else {
                // No default exists, so a missing key is fatal instead of falling back to an empty
                // string.
                throw IllegalArgumentException("Required argument \"token\" is missing and does not have an android:defaultValue")
            }
            val tmpMaskedPhoneNumber : String?
            if (bundle.containsKey("maskedPhoneNumber")) {
                tmpMaskedPhoneNumber = bundle.getString("maskedPhoneNumber")
                if (tmpMaskedPhoneNumber == null) {
                    throw IllegalArgumentException("Argument \"maskedPhoneNumber\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"maskedPhoneNumber\" is missing and does not have an android:defaultValue")
            }
            val tmpMaskedEmail : String?
            if (bundle.containsKey("maskedEmail")) {
                tmpMaskedEmail = bundle.getString("maskedEmail")
                if (tmpMaskedEmail == null) {
                    throw IllegalArgumentException("Argument \"maskedEmail\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"maskedEmail\" is missing and does not have an android:defaultValue")
            }
            // The throws above make all three locals non-null at this point, so smart casts let
            // them pass as String.
            return LoginIdentityConfirmationFragmentArgs(tmpToken, tmpMaskedPhoneNumber, tmpMaskedEmail)
        }

        /**
         * Follows the same contract as fromBundle, including the check order, and is the variant
         * the view model's init uses.
         */
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): LoginIdentityConfirmationFragmentArgs {
            val tmpToken : String?
            if (savedStateHandle.contains("token")) {
                tmpToken = savedStateHandle.get<String>("token")
                if (tmpToken == null) {
                    throw IllegalArgumentException("Argument \"token\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"token\" is missing and does not have an android:defaultValue")
            }
            val tmpMaskedPhoneNumber : String?
            if (savedStateHandle.contains("maskedPhoneNumber")) {
                tmpMaskedPhoneNumber = savedStateHandle.get<String>("maskedPhoneNumber")
                if (tmpMaskedPhoneNumber == null) {
                    throw IllegalArgumentException("Argument \"maskedPhoneNumber\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"maskedPhoneNumber\" is missing and does not have an android:defaultValue")
            }
            val tmpMaskedEmail : String?
            if (savedStateHandle.contains("maskedEmail")) {
                tmpMaskedEmail = savedStateHandle.get<String>("maskedEmail")
                if (tmpMaskedEmail == null) {
                    throw IllegalArgumentException("Argument \"maskedEmail\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"maskedEmail\" is missing and does not have an android:defaultValue")
            }
            // As with fromBundle, empty strings reach the constructor unchanged.
            return LoginIdentityConfirmationFragmentArgs(tmpToken, tmpMaskedPhoneNumber, tmpMaskedEmail)
        }
    }
}
