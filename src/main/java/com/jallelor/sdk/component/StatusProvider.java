package com.jallelor.sdk.component;

import kotlinx.coroutines.flow.A_2;

import org.jetbrains.annotations.NotNull;

/**
 * Exposes a single non-null status flow.
 */
public interface StatusProvider {
    @NotNull
    A_2 getStatusFlow();
}
