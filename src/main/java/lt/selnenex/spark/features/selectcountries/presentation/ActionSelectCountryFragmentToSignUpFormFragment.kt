/*
 * Packages optional sign-up data as navigation directions to the sign-up form. actionId names the
 * navigation action, and arguments builds a fresh Bundle each time it is read. Equality and
 * hashing depend only on the wrapped data, so two instances holding equal data compare equal.
 */
package lt.selnenex.spark.features.selectcountries.presentation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import lt.selnenex.spark.R
import lt.selnenex.spark.shared.data.model.SignupArgsData
import java.io.Serializable

class ActionSelectCountryFragmentToSignUpFormFragment(private val signupArgs: SignupArgsData?) : NavDirections {

    override val actionId: Int = R.id.actionSelectCountryFragmentToSignUpFormFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The storage method is picked by checking SignupArgsData's class, Parcelable first
            // and Serializable second. If it implements neither, the bundle comes back empty. A
            // null signupArgs is still put under the key.
            if (Parcelable::class.java.isAssignableFrom(SignupArgsData::class.java)) {
                result.putParcelable("signupArgsData", signupArgs as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(SignupArgsData::class.java)) {
                result.putSerializable("signupArgsData", signupArgs as Serializable?)
            }
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionSelectCountryFragmentToSignUpFormFragment) return false

        if (signupArgs != other.signupArgs) return false

        return true
    }

    override fun hashCode(): Int {
        // Null data hashes to 0, which keeps two null-data instances equal in both equals and
        // hashCode.
        return signupArgs?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "ActionSelectCountryFragmentToSignUpFormFragment(signupArgsData=" + signupArgs + ")"
    }
}
