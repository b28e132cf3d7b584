/*
 * Closed set of UI messages: an animation update list, or the empty and idle markers.
 */
package com.jallelor.sdk.color

internal sealed class UiMessage {
    data class UpdateUI(val updates: List<Animations>): UiMessage()
    object Empty: UiMessage()
    object Idle: UiMessage()
}
