/*
 * Lists the server environments the app can talk to, each with a display name, a base URL and an
 * adyenPubKey, and remembers the chosen one in default shared preferences. setEndpoint saves a
 * constant's ordinal. getEndpoint reads it back and falls back to Production, and isDevEnv and
 * isProdEnv compare against that result. The URL and key are looked up on every access, so a
 * system property set at runtime takes effect at the next read.
 */
package lt.selnenex.spark.shared.data.api

import android.content.Context
import androidx.core.content.edit
import androidx.preference.PreferenceManager

enum class Endpoint(val endpointName: String, baseUrl: String, adyenPubKey: String) {
    Production(
        endpointName = "Production",
        baseUrl = "https://user.chargehub.example/",
        adyenPubKey = "10001|DA35E612223C69CCF80688B63E1487DD5EE88A750EDAC5FB5A04BABA8653EF0305DBD2171E5DFBE803021229ABDD26E61291D26EABFA1245867C80A54237B6C54EBA3A55F0E78268A0CF89CD56B278BC0083E0A8BE0517810DFF1F9B6FC95A8BE25B8ADBA7FA021F1E1708F0DACECEAE13E08DB7237C89A0491C3521B2ADBFF67D0DCC05E27DFE7B96BEB20420EEF55DA0095F8A1695247FE61ADABC3602991CF89F7E4B16D3105EC8DFC9C570ED589CA072A33696A876791763026742E99EA1ED9D2F59FDA18E49FDE4A0A468669AFFB6417D1A99B3090548D882D298D375AAE2ECCED1B5BEB9AE8B0F0143555A8B308B441613D0E72806D7E08EEF5C0F619F"
    ),
    Development(
        endpointName = "Development",
        baseUrl = "https://development.chargehub.example/",
        adyenPubKey = "10001|D450F713B523B325FEB9AFE6F49B69B477E503EE88CB71FC96EDD60EA1A25C7AB5668DEBC0543B1E378EB427A26C8862C5656BD4840A9F223C25C20D8E07EFF61B13668629C981108AE162C8C036B4C17EC93F97C22788C9EA6745032D161AD49253002B339EC3080115E38B8877411113C6998B7F3730EDF69160F60FE51EE082B9B0849F0197B284CC5D37F35B8A9398E91842E6649A00B7BC7768F862C8488CFD2B96A2D14BE64CF1D0AC6F98ACA6619C247BC05BCF72A7EFB767D5BE4D0985209513CB0302F2EC13D01A7CE6AB5E16EC93CA14DA721FA8D8BA21B05E2305FF76BCBA32FE45494DE2357919F844D446D5C795CA8DD902C11656FA410264FB"
    );

    /**
     * Constructor parameters are not properties, so the defaults are kept here for the overriding
     * getters below.
     */
    private val defaultBaseUrl = baseUrl

    /**
     * The system property "spark.endpoint.<constant name>" (for example
     * spark.endpoint.Production=http://127.0.0.1:8080/, the API stand-in) replaces the host; without
     * it the host above is used.
     */
    val baseUrl: String
        get() = System.getProperty("spark.endpoint.$name") ?: defaultBaseUrl

    private val defaultAdyenPubKey = adyenPubKey

    /** Likewise "spark.adyenPubKey.<constant name>" replaces the key (the stand-in's own key pair). */
    val adyenPubKey: String
        get() = System.getProperty("spark.adyenPubKey.$name") ?: defaultAdyenPubKey

    fun setEndpoint(context: Context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit {
            // Saves the position rather than the name, so reordering or inserting constants
            // changes which endpoint an already saved value selects.
            putInt(KeyOrdinal, this@Endpoint.ordinal)
        }
    }

    companion object {
        private const val KeyOrdinal = "endpoint_ordinal_x"

        fun getEndpoint(context: Context): Endpoint {
            // -1 means nothing was saved. A saved 1 yields Development. An index past the end,
            // such as 5, throws ArrayIndexOutOfBoundsException, which is caught and gives
            // Production.
            val i = PreferenceManager.getDefaultSharedPreferences(context).getInt(KeyOrdinal, -1)
            return if (i == -1) Production else try {
                enumValues<Endpoint>()[i]
            } catch (e: Exception) {
                Production
            }
        }

        fun isDevEnv(context: Context): Boolean {
            return getEndpoint(context) == Development
        }

        fun isProdEnv(context: Context): Boolean {
            return getEndpoint(context) == Production
        }
    }
}
