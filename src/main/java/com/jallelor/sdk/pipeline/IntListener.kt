/*
 * Takes an integer index; StreamingClient passes a listener whose setIndex ignores it.
 */
package com.jallelor.sdk.pipeline

interface IntListener {
    fun setIndex(index: Int)
}
