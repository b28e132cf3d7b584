/*
 * Holds the single required quickFilter navigation argument and moves it into and out of a Bundle
 * or a SavedStateHandle under the key "quickFilter". Each path picks the storage form by checking
 * at runtime whether QuickFilter implements Parcelable or Serializable. Enums count as
 * Serializable, and any other type throws UnsupportedOperationException. When reading, a missing
 * key or a null value throws IllegalArgumentException, so a constructed instance always has a
 * non-null quickFilter.
 */
package lt.selnenex.spark.function.maintenance.filter

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import lt.selnenex.spark.function.maintenance.QuickFilter

data class MaintenanceFilterFragmentArgs(
        val quickFilter: QuickFilter
) : NavArgs {

    /**
     * The casts below are guarded by isAssignableFrom checks at runtime, and the suppression only
     * silences the static warning.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a type implementing both interfaces is stored as a
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(QuickFilter::class.java)) {
            result.putParcelable("quickFilter", this.quickFilter as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(QuickFilter::class.java)) {
            result.putSerializable("quickFilter", this.quickFilter as Serializable)
        } else {
            throw UnsupportedOperationException(QuickFilter::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MaintenanceFilterFragmentArgs {
            // Sets the app's class loader so that unparcelling can resolve app-defined QuickFilter
            // classes.
            bundle.setClassLoader(MaintenanceFilterFragmentArgs::class.java.classLoader)
            val __quickFilter : QuickFilter?
            if (bundle.containsKey("quickFilter")) {
                if (Parcelable::class.java.isAssignableFrom(QuickFilter::class.java) ||
                        Serializable::class.java.isAssignableFrom(QuickFilter::class.java)) {
                    // A stored value of some other type fails the cast with a ClassCastException,
                    // not the argument errors below.
                    __quickFilter = bundle.get("quickFilter") as QuickFilter?
                } else {
                    throw UnsupportedOperationException(QuickFilter::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__quickFilter == null) {
                    throw IllegalArgumentException("Argument \"quickFilter\" is marked as non-null but was passed a null value.")
                }
            } else {
                // There is no default value, so navigating here without the argument fails at the
                // first read of args.
                throw IllegalArgumentException("Required argument \"quickFilter\" is missing and does not have an android:defaultValue")
            }
            return MaintenanceFilterFragmentArgs(__quickFilter)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                MaintenanceFilterFragmentArgs {
            val __quickFilter : QuickFilter?
            if (savedStateHandle.contains("quickFilter")) {
                if (Parcelable::class.java.isAssignableFrom(QuickFilter::class.java) ||
                        Serializable::class.java.isAssignableFrom(QuickFilter::class.java)) {
                    // The value is read from the handle without Bundle class-loader setup.
                    // Presence, type and null checks follow the same order as fromBundle.
                    __quickFilter = savedStateHandle.get<QuickFilter>("quickFilter")
                } else {
                    throw UnsupportedOperationException(QuickFilter::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__quickFilter == null) {
                    throw IllegalArgumentException("Argument \"quickFilter\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"quickFilter\" is missing and does not have an android:defaultValue")
            }
            return MaintenanceFilterFragmentArgs(__quickFilter)
        }
    }
}
