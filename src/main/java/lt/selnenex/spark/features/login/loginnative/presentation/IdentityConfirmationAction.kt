/*
 * Navigation action from the login screen to identity confirmation, carrying the token and masked
 * contact details.
 */
package lt.selnenex.spark.features.login.loginnative.presentation

import android.os.Bundle
import androidx.navigation.NavDirections
import lt.selnenex.spark.R

internal data class ActionLoginNativeFragmentToLoginIdentityConfirmationFragment(
  public val token: String,
  public val maskedPhoneNumber: String,
  public val maskedEmail: String,
) : NavDirections {
  public override val actionId: Int = R.id.action_loginNativeFragment_to_loginIdentityConfirmationFragment

  /**
   * Builds a fresh Bundle on every read; the receiving side must read the same three string keys
   * to get these values back.
   */
  public override val arguments: Bundle
    get() {
      val result = Bundle()
      result.putString("token", this.token)
      result.putString("maskedPhoneNumber", this.maskedPhoneNumber)
      result.putString("maskedEmail", this.maskedEmail)
      return result
    }
}
