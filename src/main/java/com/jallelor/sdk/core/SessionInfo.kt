package com.jallelor.sdk.core

/** What the session start carries, as ProtoJsonConverter names it: the ClientStartPacket. */
typealias SessionInfo = ClientStartPacket
