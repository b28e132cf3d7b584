/*
 * Carries the five values this screen needs and converts them to and from a Bundle or a
 * SavedStateHandle, keyed by each property's own name. toBundle writes them and fromBundle reads
 * them back, so both must use the same key strings; fromSavedStateHandle reads those same keys
 * from saved state. Both readers check the keys in declaration order and throw
 * IllegalArgumentException at the first one that is missing or null. Every path throws
 * UnsupportedOperationException if MfaFlowSource is neither Parcelable nor Serializable.
 */
package lt.selnenex.spark.features.smscodeverification.settingsverification

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import lt.selnenex.spark.features.phoneconfirmation.presentation.MfaFlowSource

/**
 * All five properties are non-null, and as a data class two instances holding the same five values
 * compare equal.
 */
data class SettingsSmsCodeVerificationFragmentArgs(val expiresIn:Long,
                                                   val phoneCodeId:Long,
                                                   val phoneNumber:String,
                                                   val phoneCode:String,
                                                   val mfaFlowSource:MfaFlowSource) : NavArgs {
    /**
     * Builds a new Bundle on each call; longs and strings go in under their property names, e.g.
     * expiresIn = 60 is stored as the long 60 under "expiresIn".
     */
    fun toBundle(): Bundle  {
        val result = Bundle()
        result.putLong("expiresIn", this.expiresIn)
        result.putLong("phoneCodeId", this.phoneCodeId)
        result.putString("phoneNumber", this.phoneNumber)
        result.putString("phoneCode", this.phoneCode)
        // MfaFlowSource's type is checked at run time: Parcelable wins when the type implements
        // both, and a Java enum, which is always Serializable, takes the second branch.
        if (Parcelable::class.java.isAssignableFrom(MfaFlowSource::class.java)) {
            result.putParcelable("mfaFlowSource", this.mfaFlowSource as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MfaFlowSource::class.java)) {
            result.putSerializable("mfaFlowSource", this.mfaFlowSource as Serializable)
        } else {
            throw UnsupportedOperationException(MfaFlowSource::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SettingsSmsCodeVerificationFragmentArgs {
            // The class loader is set before any read, so Parcelable or Serializable values of
            // this app's classes, such as mfaFlowSource, can be unmarshalled.
            bundle.classLoader = SettingsSmsCodeVerificationFragmentArgs::class.java.classLoader
            val __expiresIn : Long
            // Longs are primitives, so only the key's presence is checked; a key holding a
            // non-long value would read back as 0 rather than throw.
            if (bundle.containsKey("expiresIn")) {
                __expiresIn = bundle.getLong("expiresIn")
            } else {
                throw IllegalArgumentException("Required argument \"expiresIn\" is missing and does not have an android:defaultValue")
            }
            val __phoneCodeId : Long
            if (bundle.containsKey("phoneCodeId")) {
                __phoneCodeId = bundle.getLong("phoneCodeId")
            } else {
                throw IllegalArgumentException("Required argument \"phoneCodeId\" is missing and does not have an android:defaultValue")
            }
            val __phoneNumber : String?
            if (bundle.containsKey("phoneNumber")) {
                __phoneNumber = bundle.getString("phoneNumber")
                // A key that exists but holds null is rejected separately from a missing key, so
                // the two error messages tell the cases apart.
                if (__phoneNumber == null) {
                    throw IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"phoneNumber\" is missing and does not have an android:defaultValue")
            }
            val __phoneCode : String?
            if (bundle.containsKey("phoneCode")) {
                __phoneCode = bundle.getString("phoneCode")
                if (__phoneCode == null) {
                    throw IllegalArgumentException("Argument \"phoneCode\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"phoneCode\" is missing and does not have an android:defaultValue")
            }
            if (!bundle.containsKey("mfaFlowSource")) {
                throw IllegalArgumentException("Required argument \"mfaFlowSource\" is missing and does not have an android:defaultValue")
            }
            // The type check comes after the presence check, so a missing key is reported before
            // an unsupported type.
            if (!Parcelable::class.java.isAssignableFrom(MfaFlowSource::class.java) &&
                !Serializable::class.java.isAssignableFrom(MfaFlowSource::class.java)) {
                throw UnsupportedOperationException(MfaFlowSource::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // bundle.get returns the raw stored object; the cast lets null through, and a stored
            // value of another type throws ClassCastException here rather than
            // IllegalArgumentException.
            val __mfaFlowSource = bundle.get("mfaFlowSource") as MfaFlowSource?
            if (__mfaFlowSource == null) {
                throw IllegalArgumentException("Argument \"mfaFlowSource\" is marked as non-null but was passed a null value.")
            }
            // Reaching this point means all five values were present and non-null, so the nullable
            // locals are smart-cast to the constructor's non-null types.
            return SettingsSmsCodeVerificationFragmentArgs(
                __expiresIn,
                __phoneCodeId, 
                __phoneNumber,
                __phoneCode,
                __mfaFlowSource
            )
        }
        
        /**
         * Same checks in the same order as fromBundle, but read from a SavedStateHandle, as the
         * view model's init does.
         */
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                SettingsSmsCodeVerificationFragmentArgs {
            // Values come back boxed, so unlike fromBundle the longs need a null check: a key
            // present with null throws instead of becoming 0.
            val __expiresIn : Long?
            if (savedStateHandle.contains("expiresIn")) {
                __expiresIn = savedStateHandle["expiresIn"]
                if (__expiresIn == null) {
                    throw IllegalArgumentException("Argument \"expiresIn\" of type long does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"expiresIn\" is missing and does not have an android:defaultValue")
            }
            val __phoneCodeId : Long?
            if (savedStateHandle.contains("phoneCodeId")) {
                __phoneCodeId = savedStateHandle["phoneCodeId"]
                if (__phoneCodeId == null) {
                    throw IllegalArgumentException("Argument \"phoneCodeId\" of type long does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"phoneCodeId\" is missing and does not have an android:defaultValue")
            }
            val __phoneNumber : String?
            if (savedStateHandle.contains("phoneNumber")) {
                __phoneNumber = savedStateHandle["phoneNumber"]
                if (__phoneNumber == null) {
                    throw IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"phoneNumber\" is missing and does not have an android:defaultValue")
            }
            val __phoneCode : String?
            if (savedStateHandle.contains("phoneCode")) {
                __phoneCode = savedStateHandle["phoneCode"]
                if (__phoneCode == null) {
                    throw IllegalArgumentException("Argument \"phoneCode\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"phoneCode\" is missing and does not have an android:defaultValue")
            }
            if (!savedStateHandle.contains("mfaFlowSource")) {
                throw IllegalArgumentException("Required argument \"mfaFlowSource\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(MfaFlowSource::class.java) &&
                !Serializable::class.java.isAssignableFrom(MfaFlowSource::class.java)) {
                throw UnsupportedOperationException(MfaFlowSource::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // Unlike fromBundle, no class loader is set; the value is read with the handle's typed
            // get and then null-checked.
            val __mfaFlowSource : MfaFlowSource?
            __mfaFlowSource = savedStateHandle["mfaFlowSource"]
            if (__mfaFlowSource == null) {
                throw IllegalArgumentException("Argument \"mfaFlowSource\" is marked as non-null but was passed a null value")
            }
            return SettingsSmsCodeVerificationFragmentArgs(__expiresIn, __phoneCodeId, __phoneNumber,
                    __phoneCode, __mfaFlowSource)
        }
    }
}
