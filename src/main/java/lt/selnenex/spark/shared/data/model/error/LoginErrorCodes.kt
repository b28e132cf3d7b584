/*
 * Holds two numeric login error codes as compile-time constants.
 */
package lt.selnenex.spark.shared.data.model.error

object LoginErrorCodes {
    const val LOGIN_COOL_DOWN_ERROR_CODE = 221002
    const val LOGIN_INVALID_TOKEN_ERROR_CODE = 221005
}
