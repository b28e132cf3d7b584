/*
 * Navigation arguments for the timeline fragment, holding a single flag, navigateToMainOnClose.
 * The flag can be built from a Bundle or from a SavedStateHandle. In both cases an absent key
 * defaults the flag to true. Equality, hashing and toString depend only on that flag.
 */
package lt.selnenex.spark.features.p2p.register.timeline

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

class TimelineFragmentArgs(
    val navigateToMainOnClose: Boolean
) : NavArgs {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimelineFragmentArgs) return false
        return navigateToMainOnClose == other.navigateToMainOnClose
    }

    override fun hashCode(): Int = navigateToMainOnClose.hashCode()

    override fun toString(): String = "TimelineFragmentArgs(navigateToMainOnClose=$navigateToMainOnClose)"

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TimelineFragmentArgs {
            // Sets the class loader on the bundle before its entries are read from it.
            bundle.setClassLoader(TimelineFragmentArgs::class.java.classLoader)
            return TimelineFragmentArgs(
                navigateToMainOnClose = if (bundle.containsKey("navigateToMainOnClose")) {
                    bundle.getBoolean("navigateToMainOnClose")
                } else {
                    // Default used when the bundle has no entry for the key.
                    true
                }
            )
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): TimelineFragmentArgs {
            return TimelineFragmentArgs(
                navigateToMainOnClose = if (savedStateHandle.contains("navigateToMainOnClose")) {
                    // If the key is present but holds null, this throws instead of applying the
                    // default. If the key is missing altogether, the flag defaults to true below.
                    savedStateHandle.get<Boolean>("navigateToMainOnClose") ?: throw IllegalArgumentException(
                        "Argument \"navigateToMainOnClose\" of type boolean does not support null values",
                    )
                } else {
                    true
                }
            )
        }
    }

}
