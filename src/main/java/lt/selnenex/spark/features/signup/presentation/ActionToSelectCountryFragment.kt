/*
 * Describes the move from the sign-up options screen to country selection, with an optional
 * SignupArgsData under the key "signupArgsData". The key is written even when the value is null. A
 * reader that checks for the key will find it and get null.
 */
package lt.selnenex.spark.features.signup.presentation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import lt.selnenex.spark.R
import lt.selnenex.spark.shared.data.model.SignupArgsData

internal class ActionToSelectCountryFragment(
  private val signupArgsData: SignupArgsData?
) : NavDirections {
  public override val actionId: Int = R.id.action_signupFragment_to_selectCountryFragment

  public override val arguments: Bundle
    get() {
      val result = Bundle()
      // Parcelable is checked before Serializable, so a type that implements both is written with
      // putParcelable.
      if (Parcelable::class.java.isAssignableFrom(SignupArgsData::class.java)) {
        result.putParcelable("signupArgsData", this.signupArgsData as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(SignupArgsData::class.java)) {
        result.putSerializable("signupArgsData", this.signupArgsData as Serializable?)
      }
      return result
    }

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ActionToSelectCountryFragment) return false
    if (signupArgsData != other.signupArgsData) return false
    return true
  }

  /**
   * A null argument hashes to 0, which agrees with equals treating two null values as equal.
   */
  public override fun hashCode(): Int = signupArgsData?.hashCode() ?: 0

  public override fun toString(): String =
      "ActionSignupFragmentToSelectCountryFragment(signupArgsData=$signupArgsData)"
}
