package login

sealed class FacebookLogin {

    /**
     * Input for the Facebook login: the token passed to login.
     */
    data class Params(
        val token: String,
    ) : FacebookLogin()
}
