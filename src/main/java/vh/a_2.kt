package vh

import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import okhttp3.b_2
import okhttp3.internal.authenticator.JavaNetAuthenticator

/**
 * Answers a challenge with the credentials of java.net.Authenticator, through okhttp's own
 * JavaNetAuthenticator.
 */
class a_2 : b_2 {
    private val authenticator = JavaNetAuthenticator()

    override fun a(route: Route?, response: Response): Request? = authenticator.authenticate(route, response)
}
