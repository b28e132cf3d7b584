/*
 * Pulls utm_source and utm_campaign values out of an ampersand-joined query string, and returns an
 * empty string for null, blank or unparsable input.
 */
package app.core

object UtmParser {

    fun getUtmSource(extras: String?): String {
        return try {
            if (extras.isNullOrBlank()) ""
            else {
                val splitParams = extras.split("&")
                findParam("utm_source", splitParams)
            }
        } catch (e: Exception) {
            ""
        }
    }

    fun getUtmCampaign(extras: String?): String {
        return try {
            if (extras.isNullOrBlank()) ""
            else {
                val splitParams = extras.split("&")
                findParam("utm_campaign", splitParams)
            }
        } catch (e: Exception) {
            ""
        }
    }

    private fun findParam(name: String, params: List<String>): String {
        for (param in params) {
            // The first param that contains the name wins; "utm_source=ads&utm_campaign=x" gives
            // "ads", and a matching param with no "=" throws, which both callers turn into "".
            if (param.contains(name)) return param.split("=")[1]
        }
        return ""
    }
}
