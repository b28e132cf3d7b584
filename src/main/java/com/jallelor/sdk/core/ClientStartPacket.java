package com.jallelor.sdk.core;

import com.jallelor.sdk.session.SessionHandle;
import com.jallelor.sdk.session.SessionResult;

/**
 * What the session start (ClientStart) carries: the session token and the capture options, and
 * the device assurance (floating/AssuranceSession gives it: the token's signature, the device
 * key, its security level, the assurances asked for, the feature flags); none by default.
 */
public interface ClientStartPacket {
    String getToken();

    String[] getOptions();

    default Policy getPolicy() { return null; }

    default SessionResult getConfig() { return null; }

    default int getSecurityLevel() { return 0; }

    default int[] getFlags() { return new int[0]; }

    default String getSignature() { return null; }

    default SessionHandle[] getAssurances() { return new SessionHandle[0]; }

    default String getPublicKeyEncoded() { return null; }

    default Boolean getEnabled() { return null; }

    default boolean isTablet() { return false; }
}
