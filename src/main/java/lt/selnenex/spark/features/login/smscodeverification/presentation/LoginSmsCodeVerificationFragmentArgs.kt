/*
 * Carries the two required arguments of the SMS code fragment, an expiry as a Long and a token as
 * a String. toBundle writes them under the keys "expiresIn" and "token". fromBundle and
 * fromSavedStateHandle read the same keys back and throw IllegalArgumentException when either key
 * is absent or the token is null.
 */
package lt.selnenex.spark.features.login.smscodeverification.presentation

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class LoginSmsCodeVerificationFragmentArgs(
    val expiresIn: Long,
    val token: String,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putLong("expiresIn", this.expiresIn)
        result.putString("token", this.token)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LoginSmsCodeVerificationFragmentArgs {
            // The class loader is set on the bundle before any values are read from it.
            bundle.classLoader = LoginSmsCodeVerificationFragmentArgs::class.java.classLoader
            val expiresIn: Long
            // The key is checked explicitly because getLong returns 0 for a missing key, which
            // would otherwise look like a real expiry of zero.
            if (bundle.containsKey("expiresIn")) {
                expiresIn = bundle.getLong("expiresIn")
            } else {
                throw IllegalArgumentException("Required argument \"expiresIn\" is missing and does not have an android:defaultValue")
            }

            val token: String?
            if (bundle.containsKey("token")) {
                token = bundle.getString("token")
                // A token key that is present but holds null is rejected separately from a missing
                // key.
                if (token == null) {
                    throw IllegalArgumentException("Argument \"token\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"token\" is missing and does not have an android:defaultValue")
            }

            return LoginSmsCodeVerificationFragmentArgs(expiresIn, token)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): LoginSmsCodeVerificationFragmentArgs {
            val expiresIn: Long?
            if (savedStateHandle.contains("expiresIn")) {
                expiresIn = savedStateHandle["expiresIn"]
                // SavedStateHandle returns boxed values, so the expiry can come back null even
                // though the argument is a primitive long.
                if (expiresIn == null) {
                    throw IllegalArgumentException("Argument \"expiresIn\" of type long does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"expiresIn\" is missing and does not have an android:defaultValue")
            }

            val token: String?
            if (savedStateHandle.contains("token")) {
                token = savedStateHandle["token"]
                if (token == null) {
                    throw IllegalArgumentException("Argument \"token\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"token\" is missing and does not have an android:defaultValue")
            }

            return LoginSmsCodeVerificationFragmentArgs(expiresIn, token)
        }
    }
}
