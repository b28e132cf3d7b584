/*
 * Navigation action that carries expiresIn and token to the SMS code verification destination. The
 * arguments property builds a new Bundle on every read, using the keys expiresIn and token.
 * Equality and hashing cover both fields, so two actions with the same values compare equal.
 */
package lt.selnenex.spark.features.login.identityconfirmation.presentation

import android.os.Bundle

import androidx.navigation.NavDirections

import lt.selnenex.spark.R

internal class LoginIdentityConfirmationToSmsCodeVerificationAction(
    private val expiresIn: Long,
    private val token: String
) : NavDirections {
    override val actionId: Int = R.id.action_loginIdentityConfirmationFragment_to_loginSmsCodeVerificationFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putLong("expiresIn", this.expiresIn)
            result.putString("token", this.token)
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoginIdentityConfirmationToSmsCodeVerificationAction) return false
        if (this.expiresIn != other.expiresIn) return false
        if (this.token != other.token) return false
        return true
    }

    /**
     * Combines the two hashes as 31 times hash(expiresIn) plus hash(token), over the same fields
     * that equals compares.
     */
    override fun hashCode(): Int {
        var result = expiresIn.hashCode()
        result = 31 * result + token.hashCode()
        return result
    }

    /**
     * The printed text includes the token.
     */
    override fun toString(): String =
        "ActionLoginIdentityConfirmationFragmentToLoginSmsCodeVerificationFragment(expiresIn=$expiresIn, token=$token)"
}
