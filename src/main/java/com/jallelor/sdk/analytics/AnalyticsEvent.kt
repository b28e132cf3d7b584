package com.jallelor.sdk.analytics

import org.json.JSONObject

/**
 * Metrics of a capture (fps, encode and detection times...) sent to the server as JSON.
 */
class AnalyticsEvent(val json: JSONObject)
