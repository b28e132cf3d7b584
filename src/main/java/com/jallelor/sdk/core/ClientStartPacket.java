package com.jallelor.sdk.core;

/**
 * What the session start (ClientStart) carries: the session token and the capture options.
 */
public interface ClientStartPacket {
    String getToken();

    String[] getOptions();
}
