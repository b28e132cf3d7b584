package com.jallelor.sdk.core

import org.json.JSONObject

/** The render configuration a video chunk was captured with. */
class Config(val json: JSONObject)
