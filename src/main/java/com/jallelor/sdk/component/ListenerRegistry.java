/*
 * Exposes a single non-null ValueHolder that wraps a Channel.
 */
package com.jallelor.sdk.component;

import com.jallelor.sdk.holder.Channel;
import com.jallelor.sdk.holder.ValueHolder;

import org.jetbrains.annotations.NotNull;

public interface ListenerRegistry {
    @NotNull
    ValueHolder<Channel> getListeners();
}
