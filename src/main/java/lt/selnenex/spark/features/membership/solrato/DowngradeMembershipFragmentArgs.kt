/*
 * Holds the plan id and title passed to the downgrade screen. It converts them to and from a
 * Bundle or a SavedStateHandle under the keys "planId" and "title". Both readers need both keys
 * and a non-null title, and throw IllegalArgumentException otherwise, so a partly filled source
 * never yields an instance.
 */
package lt.selnenex.spark.features.membership.solrato

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class DowngradeMembershipFragmentArgs(
    val planId: Long,
    val title: String
) : NavArgs {
    /**
     * fromBundle(toBundle()) returns an equal instance, since both use the same keys and
     * data-class equality compares both fields.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putLong("planId", this.planId)
        result.putString("title", this.title)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DowngradeMembershipFragmentArgs {
            // The loader is set before any read, so the Bundle unparcels with this class's class
            // loader.
            bundle.classLoader = DowngradeMembershipFragmentArgs::class.java.classLoader
            val __planId: Long
            if (bundle.containsKey("planId")) {
                // The key is checked first because getLong would silently return 0 for a missing
                // key.
                __planId = bundle.getLong("planId")
            } else {
                throw IllegalArgumentException("Required argument \"planId\" is missing and does not have an android:defaultValue")
            }
            val __title: String?
            if (bundle.containsKey("title")) {
                __title = bundle.getString("title")
                // A "title" key that is present but null gets its own error, separate from a
                // missing key.
                if (__title != null) {
                    return DowngradeMembershipFragmentArgs(__planId, __title)
                }
                throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): DowngradeMembershipFragmentArgs {
            val __planId: Long?
            if (savedStateHandle.contains("planId")) {
                // A SavedStateHandle stores boxed values, so a present key can still hold null.
                // For example, {"planId": 5L, "title": "Gold"} gives (5, "Gold"), while "planId"
                // mapped to null throws.
                __planId = savedStateHandle.get<Long>("planId")
                if (__planId == null) {
                    throw IllegalArgumentException("Argument \"planId\" of type long does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"planId\" is missing and does not have an android:defaultValue")
            }
            val __title: String?
            if (savedStateHandle.contains("title")) {
                __title = savedStateHandle.get<String>("title")
                if (__title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            // This is reached only after both checks pass, so both values are non-null here.
            return DowngradeMembershipFragmentArgs(__planId, __title)
        }
    }
}
