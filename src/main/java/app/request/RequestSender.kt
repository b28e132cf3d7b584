/*
 * Runs a request on the background dispatcher and folds both outcomes into a CardOnlyRoute: either
 * the status, result, body and headers of the reply, or the caught exception.
 */
package app.request

import app.dispatchers.AppDispatchers
import kotlinx.coroutines.withContext

class RequestSender(private val requestSession: EnterCarVinViewState) {

    suspend fun <T> sendRequest(
        state: ConfirmDialogState,
        responseParser: CarModelMapper<T?>
    ): CardOnlyRoute<T> = withContext(AppDispatchers.background()) {
        try {
            val response = requestSession.execute(state, responseParser)
            CardOnlyRoute(
                status = response.status,
                result = response.result,
                body = response.body,
                headers = response.headers
            )
        } catch (e: Exception) {
            // Any Exception thrown by execute or by the parser is returned here instead of
            // reaching the caller.
            CardOnlyRoute(e)
        }
    }

    suspend fun sendRequestDefault(state: ConfirmDialogState): CardOnlyRoute<Unit> {
        // The parser discards the reply it is given, so the route's result carries nothing beyond
        // Unit.
        return sendRequest(state, CarModelMapper<Unit?> { status, headers, body ->
            ignoreResult(
                status,
                headers,
                body
            )
        })
    }

    companion object {
        private fun ignoreResult(
            status: Int,
            headers: Map<String, String>,
            body: String?
        ) {
        }
    }
}
