package com.jallelor.sdk.floating

/** The session the start is for (AssuranceSession's config): the streamer's session, by its kind. */
typealias SessionInfo = com.jallelor.sdk.session.SessionResult
