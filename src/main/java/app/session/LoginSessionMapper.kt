/*
 * Wraps a LoginResponse in a LoginResult without reading any of its fields.
 */
package app.session

import app.login.LoginResult
import lt.selnenex.spark.shared.data.api.model.LoginResponse

class LoginSessionMapper {
    fun toSession(response: LoginResponse): LoginResult {
        return LoginResult(response)
    }
}
