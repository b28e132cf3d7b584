/*
 * Converts the fragment's single navigation argument between a Bundle or SavedStateHandle and a
 * typed data class. toBundle writes the enum under the key "addObleLioType". fromBundle and
 * fromSavedStateHandle read that same key back. They use RegistrationFeePending when the key is
 * absent and reject a value that is present but null. Every method checks the type, but
 * AddObleLioType is an enum, so only the Serializable path is taken.
 */
package lt.selnenex.spark.features.onboarding.oblelio

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

data class AddObleLioFragmentArgs(
    val addObleLioType: AddObleLioType = AddObleLioType.RegistrationFeePending
) : NavArgs {
    /**
     * The suppression covers the cast to Parcelable, which an enum can never satisfy. That branch
     * is never reached at runtime.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // An enum is Serializable, so for AddObleLioType the value is stored through
        // putSerializable.
        if (Parcelable::class.java.isAssignableFrom(AddObleLioType::class.java)) {
            result.putParcelable("addObleLioType", this.addObleLioType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AddObleLioType::class.java)) {
            result.putSerializable("addObleLioType", this.addObleLioType as Serializable)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddObleLioFragmentArgs {
            // Setting the class loader lets the bundle resolve the app's enum class when it
            // unmarshals the stored value.
            bundle.setClassLoader(AddObleLioFragmentArgs::class.java.classLoader)
            val __addObleLioType : AddObleLioType?
            if (bundle.containsKey("addObleLioType")) {
                if (Parcelable::class.java.isAssignableFrom(AddObleLioType::class.java) ||
                        Serializable::class.java.isAssignableFrom(AddObleLioType::class.java)) {
                    // If a value of another type is stored under this key, this cast throws
                    // ClassCastException instead of returning null.
                    __addObleLioType = bundle.get("addObleLioType") as AddObleLioType?
                    if (__addObleLioType == null) {
                        throw IllegalArgumentException("Argument \"addObleLioType\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(AddObleLioType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // When the key is absent, the constructor's default is used. For example, an empty
                // Bundle yields RegistrationFeePending.
                __addObleLioType = AddObleLioType.RegistrationFeePending
            }
            return AddObleLioFragmentArgs(__addObleLioType)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AddObleLioFragmentArgs {
            val __addObleLioType : AddObleLioType?
            if (savedStateHandle.contains("addObleLioType")) {
                if (Parcelable::class.java.isAssignableFrom(AddObleLioType::class.java) ||
                        Serializable::class.java.isAssignableFrom(AddObleLioType::class.java)) {
                    __addObleLioType = savedStateHandle.get<AddObleLioType?>("addObleLioType")
                    if (__addObleLioType == null) {
                        throw IllegalArgumentException("Argument \"addObleLioType\" is marked as non-null but was passed a null value")
                    }
                } else {
                    throw UnsupportedOperationException(AddObleLioType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __addObleLioType = AddObleLioType.RegistrationFeePending
            }
            return AddObleLioFragmentArgs(__addObleLioType)
        }
    }
}
