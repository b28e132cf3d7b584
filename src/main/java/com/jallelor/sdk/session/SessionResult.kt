package com.jallelor.sdk.session

/** The session a streamer runs; its config picks the stream processor. */
class SessionResult(val config: SessionHandle)
