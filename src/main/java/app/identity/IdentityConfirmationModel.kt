/*
 * Groups the input and output of identity confirmation under one sealed parent. ConfirmationParams
 * carries the token to confirm, and ConfirmationResult carries the expiry that the repository
 * returns. Each compares by its single field and hashes to that field's hash.
 */
package app.identity

sealed class IdentityConfirmationModel {
    class ConfirmationParams(
        val token: String,
    ) : IdentityConfirmationModel() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ConfirmationParams) return false

            if (token != other.token) return false

            return true
        }

        override fun hashCode(): Int = token.hashCode()

        /**
         * The string form prints the token in full under the label Params.
         */
        override fun toString(): String = "Params(token=$token)"
    }

    class ConfirmationResult(
        val expiresIn: Long,
    ) : IdentityConfirmationModel() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ConfirmationResult) return false

            if (expiresIn != other.expiresIn) return false

            return true
        }

        override fun hashCode(): Int = expiresIn.hashCode()

        override fun toString(): String = "Result(expiresIn=$expiresIn)"
    }
}
