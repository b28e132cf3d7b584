package com.jallelor.sdk.event

import org.json.JSONObject

/**
 * A server message of a type the socket session does not handle itself (the analyzer config,
 * for one); type is the envelope's type.
 */
class SessionEvent(val type: String, val json: JSONObject)
