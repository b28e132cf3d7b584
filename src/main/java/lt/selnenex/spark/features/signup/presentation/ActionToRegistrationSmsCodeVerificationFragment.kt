/*
 * Carries the four values the SMS code verification screen needs, each a Long or a String. They go
 * into the Bundle directly with no type checks, under keys that must match the names the
 * destination reads. Equality and hashing cover all four fields.
 */
package lt.selnenex.spark.features.signup.presentation

import android.os.Bundle
import androidx.navigation.NavDirections
import lt.selnenex.spark.R

internal class ActionToRegistrationSmsCodeVerificationFragment(
  private val expiresIn: Long,
  private val phoneCodeId: Long,
  private val phoneNumber: String,
  private val phoneCode: String,
) : NavDirections {
  public override val actionId: Int =
      R.id.action_signUpFormFragment_to_registrationSmsCodeVerificationFragment

  public override val arguments: Bundle
    get() {
      val result = Bundle()
      result.putLong("expiresIn", this.expiresIn)
      result.putLong("phoneCodeId", this.phoneCodeId)
      result.putString("phoneNumber", this.phoneNumber)
      result.putString("phoneCode", this.phoneCode)
      return result
    }

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ActionToRegistrationSmsCodeVerificationFragment) return false
    if (expiresIn != other.expiresIn) return false
    if (phoneCodeId != other.phoneCodeId) return false
    if (phoneNumber != other.phoneNumber) return false
    if (phoneCode != other.phoneCode) return false
    return true
  }

  public override fun hashCode(): Int {
    // Combines the fields in declaration order with the usual multiplier of 31. For example,
    // expiresIn 60 and phoneCodeId 1 give 31*60+1 = 1861 before the two strings are mixed in.
    var result = expiresIn.hashCode()
    result = 31 * result + phoneCodeId.hashCode()
    result = 31 * result + phoneNumber.hashCode()
    result = 31 * result + phoneCode.hashCode()
    return result
  }

  public override fun toString(): String =
      "ActionSignUpFormFragmentToRegistrationSmsCodeVerificationFragment(expiresIn=$expiresIn, phoneCodeId=$phoneCodeId, phoneNumber=$phoneNumber, phoneCode=$phoneCode)"
}
