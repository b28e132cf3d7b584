/*
 * Parses each response payload into an Outcome, using the session's app context, and routes the
 * result to the session's transport handle.
 */
package com.jallelor.sdk.public_json

import com.jallelor.sdk.ReportSink
import com.jallelor.sdk.returns.ServerMessage.ApiRequest
import com.jallelor.sdk.returns.Outcome

internal class ResultHandler(
    private val outer: SocketSession,
    ) : (ApiRequest) -> Unit
{
    override fun invoke(response: ApiRequest) {
        val outcome = Outcome.create(outer.appContext, response.payload)
        when (outcome) {
            is Outcome.Success -> {
                // The config reaches the transport handle before ReportSink, while a failure goes
                // only to the handle.
                outer.transportHandle.onEvent(outcome.config)
                ReportSink.send(outcome.config)
            }

            is Outcome.Failure -> outer.transportHandle.onError(outcome.error)
        }
    }
}
