/*
 * Holds the optional sign-up data passed to the country screen and rebuilds it from either a
 * Bundle or a SavedStateHandle. Both factories read the key "signupArgsData", and a missing key
 * yields null, which is also the default. The type check runs only when the key is present. It
 * throws UnsupportedOperationException if SignupArgsData implements neither Parcelable nor
 * Serializable.
 */
package lt.selnenex.spark.features.selectcountries.presentation

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import lt.selnenex.spark.shared.data.model.SignupArgsData
import java.io.Serializable

data class SelectCountryFragmentArgs(
    val signupArgsData: SignupArgsData? = null
) : NavArgs {

    companion object {
        @SuppressWarnings("unchecked")
        @JvmStatic
        fun fromBundle(bundle: Bundle): SelectCountryFragmentArgs {
            // The class loader is set before reading so the bundle can rebuild SignupArgsData with
            // this app's classes.
            bundle.classLoader = SelectCountryFragmentArgs::class.java.classLoader

            val __signupArgsData: SignupArgsData? = if (bundle.containsKey("signupArgsData")) {
                if (Parcelable::class.java.isAssignableFrom(SignupArgsData::class.java) ||
                    Serializable::class.java.isAssignableFrom(SignupArgsData::class.java)
                ) {
                    // The cast to a nullable type lets a stored null pass through as null. A value
                    // of another type throws ClassCastException.
                    bundle["signupArgsData"] as SignupArgsData?
                } else {
                    throw UnsupportedOperationException(
                        SignupArgsData::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                null
            }

            return SelectCountryFragmentArgs(__signupArgsData)
        }

        @SuppressWarnings("unchecked")
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SelectCountryFragmentArgs {
            val __signupArgsData: SignupArgsData? = if (savedStateHandle.contains("signupArgsData")) {
                if (Parcelable::class.java.isAssignableFrom(SignupArgsData::class.java) ||
                    Serializable::class.java.isAssignableFrom(SignupArgsData::class.java)
                ) {
                    // No class loader is set here. The value is fetched by key, with its type
                    // taken from the declared variable.
                    savedStateHandle["signupArgsData"]
                } else {
                    throw UnsupportedOperationException(
                        SignupArgsData::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                null
            }

            return SelectCountryFragmentArgs(__signupArgsData)
        }
    }
}
