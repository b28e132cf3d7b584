package com.jallelor.sdk.flow2

/**
 * A prompt for the capture screen: the text shown and the text announced.
 */
internal data class PageMessage(val title: String, val body: String)
