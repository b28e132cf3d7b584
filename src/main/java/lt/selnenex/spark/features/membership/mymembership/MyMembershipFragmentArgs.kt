/*
 * Holds the optional planTitle navigation argument and converts it to and from a Bundle or a
 * SavedStateHandle.
 */
package lt.selnenex.spark.features.membership.mymembership

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class MyMembershipFragmentArgs(
    val planTitle: String?,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("planTitle", this.planTitle)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MyMembershipFragmentArgs {
            // Sets the class loader before any read so parcelled values resolve with this app's
            // classes.
            bundle.classLoader = MyMembershipFragmentArgs::class.java.classLoader
            // A missing key and a stored null both yield a null planTitle, so toBundle followed by
            // fromBundle round-trips either case.
            val __planTitle: String?
            if (bundle.containsKey("planTitle")) {
                __planTitle = bundle.getString("planTitle")
            } else {
                __planTitle = null
            }
            return MyMembershipFragmentArgs(planTitle = __planTitle)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): MyMembershipFragmentArgs {
            // Same rule as fromBundle: an absent key yields null.
            val __planTitle: String?
            if (savedStateHandle.contains("planTitle")) {
                __planTitle = savedStateHandle["planTitle"]
            } else {
                __planTitle = null
            }
            return MyMembershipFragmentArgs(planTitle = __planTitle)
        }
    }
}
