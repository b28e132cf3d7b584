package com.jallelor.sdk.returns

import android.content.Context
import com.jallelor.sdk.core.exception.JalleLorException
import com.jallelor.sdk.core.exception.ServerException
import com.jallelor.sdk.event.SessionEvent
import org.json.JSONObject

/**
 * The server's answer to a request, read from its payload: the config it carries, or the error it
 * names under "error".
 */
internal sealed class Outcome {
    class Success(val config: SessionEvent) : Outcome()

    class Failure(val error: JalleLorException) : Outcome()

    companion object {
        fun create(context: Context, payload: JSONObject): Outcome =
            if (payload.has("error")) Failure(ServerException(context, payload.optString("error")))
            else Success(SessionEvent(payload.optString("type", "config"), payload))
    }
}
