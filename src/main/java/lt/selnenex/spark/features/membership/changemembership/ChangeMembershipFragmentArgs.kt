/*
 * Holds the single optional planTitle argument of ChangeMembershipFragment and converts it to and
 * from a Bundle or a SavedStateHandle. Both readers give null when the key is absent, so a missing
 * argument and an explicit null produce the same args object.
 */
package lt.selnenex.spark.features.membership.changemembership

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ChangeMembershipFragmentArgs(
        val planTitle: String?
) : NavArgs {
    fun toBundle(): Bundle {
        val __result = Bundle()
        __result.putString("planTitle", this.planTitle)
        return __result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChangeMembershipFragmentArgs {
            // Setting the class loader before any read lets the Bundle unparcel its values with
            // this app's classes.
            bundle.classLoader = ChangeMembershipFragmentArgs::class.java.classLoader
            val __planTitle : String?
            if (bundle.containsKey("planTitle")) {
                __planTitle = bundle.getString("planTitle")
            } else {
                __planTitle  = null
            }
            return ChangeMembershipFragmentArgs(
                    planTitle = __planTitle
            )
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ChangeMembershipFragmentArgs {
            val __planTitle : String?
            if (savedStateHandle.contains("planTitle")) {
                __planTitle = savedStateHandle["planTitle"]
            } else {
                __planTitle  = null
            }
            return ChangeMembershipFragmentArgs(
                    planTitle = __planTitle
            )
        }
    }
}
