/*
 * Reads and writes the single required navigation argument, pendingAgreementSource. toBundle
 * stores the value under that key, choosing putParcelable or putSerializable by checking at
 * runtime which interface the enum type implements. fromBundle and fromSavedStateHandle read the
 * same key back and throw IllegalArgumentException for a missing key or a null value. The view
 * model uses fromSavedStateHandle to learn which flow opened the screen.
 */
package lt.selnenex.spark.features.briretix

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import kotlin.jvm.JvmStatic

internal data class PendingAgreementsFragmentArgs(
    val pendingAgreementSource: PendingAgreementSource
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
        // Kotlin enums extend java.lang.Enum, which implements Serializable, and
        // PendingAgreementSource does not implement Parcelable. The Serializable branch is
        // therefore taken, and the final throw is not reached for this type.
        if (Parcelable::class.java.isAssignableFrom(PendingAgreementSource::class.java)) {
            putParcelable("pendingAgreementSource", pendingAgreementSource as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PendingAgreementSource::class.java)) {
            putSerializable("pendingAgreementSource", pendingAgreementSource as Serializable)
        } else {
            throw UnsupportedOperationException("${PendingAgreementSource::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PendingAgreementsFragmentArgs {
            // Setting the class loader lets the Bundle deserialize app classes stored in it rather
            // than relying on the default loader.
            bundle.classLoader = PendingAgreementsFragmentArgs::class.java.classLoader
            // Checking the key first separates an absent argument from one stored as null, and
            // each case gets its own message below.
            if (!bundle.containsKey("pendingAgreementSource")) {
                throw IllegalArgumentException("Required argument \"pendingAgreementSource\" is missing and does not have an android:defaultValue")
            }
            val pendingAgreementSource: PendingAgreementSource?
            if (!Parcelable::class.java.isAssignableFrom(PendingAgreementSource::class.java) && !Serializable::class.java.isAssignableFrom(
                    PendingAgreementSource::class.java
                )) {
                throw UnsupportedOperationException("${PendingAgreementSource::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            } else {
                // The cast throws ClassCastException if the key holds a value of another type.
                pendingAgreementSource = bundle.get("pendingAgreementSource") as PendingAgreementSource?
                if (pendingAgreementSource == null) {
                    throw IllegalArgumentException("Argument \"pendingAgreementSource\" is marked as non-null but was passed a null value.")
                } else {
                    return PendingAgreementsFragmentArgs(pendingAgreementSource)
                }
            }
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PendingAgreementsFragmentArgs {
            if (!savedStateHandle.contains("pendingAgreementSource")) {
                throw IllegalArgumentException("Required argument \"pendingAgreementSource\" is missing and does not have an android:defaultValue")
            }
            val pendingAgreementSource: PendingAgreementSource?
            if (!Parcelable::class.java.isAssignableFrom(PendingAgreementSource::class.java) && !Serializable::class.java.isAssignableFrom(
                    PendingAgreementSource::class.java
                )) {
                throw UnsupportedOperationException("${PendingAgreementSource::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            } else {
                // Mirrors fromBundle but reads from the handle instead. A missing key and a stored
                // null throw the same two IllegalArgumentException cases.
                pendingAgreementSource = savedStateHandle.get<PendingAgreementSource?>("pendingAgreementSource")
                if (pendingAgreementSource == null) {
                    throw IllegalArgumentException("Argument \"pendingAgreementSource\" is marked as non-null but was passed a null value")
                } else {
                    return PendingAgreementsFragmentArgs(pendingAgreementSource)
                }
            }
        }
    }
}
