/*
 * Exposes a single non-null ValueHolder wrapping HoldCheckpointData as the source of results.
 */
package com.jallelor.sdk.component;

import com.jallelor.sdk.holder.HoldCheckpointData;
import com.jallelor.sdk.holder.ValueHolder;

import org.jetbrains.annotations.NotNull;

public interface ResultSource {
    @NotNull
    ValueHolder<HoldCheckpointData> getResultSource();
}
