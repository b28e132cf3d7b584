package com.jallelor.sdk.session

/** The assurance a capture session runs: liveness or genuine presence. */
enum class SessionHandle {
    LIVENESS,
    GENUINE_PRESENCE_ASSURANCE
}
