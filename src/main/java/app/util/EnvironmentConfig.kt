/*
 * Binds a Context so callers can ask for the endpoint and dev flag without passing one.
 */
package app.util

import android.content.Context
import lt.selnenex.spark.shared.data.api.Endpoint

class EnvironmentConfig(private val context: Context) {

    fun getEndpoint() = Endpoint.getEndpoint(context)
    fun isDevEnvironment() = Endpoint.isDevEnv(context)

}
