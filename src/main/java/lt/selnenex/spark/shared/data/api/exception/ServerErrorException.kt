/*
 * Carries a parsed ApiError inside an IOException, so it travels along the I/O failure path.
 */
package lt.selnenex.spark.shared.data.api.exception

import java.io.IOException

import lt.selnenex.spark.shared.data.api.model.ApiError

class ServerErrorException(
    val apiError: ApiError
) : IOException()
